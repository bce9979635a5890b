/*
 * Reacts to live-class bus events for LiveOpenClassActivity: network loss and recovery, room
 * config, teacher presence, live status changes, kick or unauthorized commands and back presses.
 * attach and detach register and unregister the same nine event types, so a type added to one list
 * must also be added to the other. Most branches write shared state in LiveSdk.dataManager and
 * then post event 60147. Several of them skip that post when the stored value already matches, so
 * repeated messages cause no extra posts.
 */
package com.sybelio.library.live.activity.listener;

import com.sybelio.event.EventBus;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.LiveOpenClassActivity;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.model2.ConnectionStatus;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.ChangeLiveStatus;
import com.sybelio.library.live.socket.kodec.Cmd;
import com.sybelio.library.live.socket.kodec.LiveConfig;
import com.sybelio.library.live.socket.kodec.LiveStatus;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.base.BaseEventListener;

public class LiveOpenClassEventHandler extends BaseEventListener<LiveOpenClassActivity> {

    @Override
    public void attach() {
        super.attach();
        EventBus.register(60088, this);
        EventBus.register(60089, this);
        EventBus.register(60084, this);
        EventBus.register(60062, this);
        EventBus.register(60068, this);
        EventBus.register(60085, this);
        EventBus.register(60071, this);
        EventBus.register(60163, this);
        EventBus.register(60159, this);
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.unregister(60088, this);
        EventBus.unregister(60089, this);
        EventBus.unregister(60084, this);
        EventBus.unregister(60062, this);
        EventBus.unregister(60068, this);
        EventBus.unregister(60085, this);
        EventBus.unregister(60071, this);
        EventBus.unregister(60163, this);
        EventBus.unregister(60159, this);
    }

    @Override
    public void handleEvent(EventBus.Event event, LiveOpenClassActivity activity) {
        // Each typed case first checks event.data with instanceof and leaves quietly on a
        // mismatch, which includes null data.
        switch (event.type) {
            case 60088:
                activity.onNetworkBroken();
                break;
            case 60089:
                activity.onNetworkRestored();
                break;
            case 60084:
                if (!(event.data instanceof LiveConfig)) {
                    break;
                }
                LiveSdk.dataManager.liveConfig = (LiveConfig) event.data;
                LiveSocketManager.INSTANCE.getTeacherOnlineList();
                break;
            case 60085:
                if (!(event.data instanceof ResponseMessage.GetTeacherOnlineList))
                    break;
                ResponseMessage.GetTeacherOnlineList getTeacherOnlineList = (ResponseMessage.GetTeacherOnlineList) event.data;
                // An empty user list means offline and a non-empty one means online. A branch runs
                // only when the stored status differs, so a null status counts as a change. For
                // example, an empty list while teacherStatus is already OFFLINE does nothing.
                if (getTeacherOnlineList.users.isEmpty() && !ConnectionStatus.OFFLINE.equals(LiveSdk.dataManager.teacherStatus)) {
                    LiveSdk.dataManager.teacherStatus = ConnectionStatus.OFFLINE;
                    // In assistant mode the change triggers a stage query instead of event 60147.
                    if (LiveSdk.featureFlags.isAssistantMode()) {
                        LiveSocketManager.INSTANCE.queryAssistantStage();
                    } else {
                        EventBus.post(new EventBus.Event(60147));
                    }
                } else if (!getTeacherOnlineList.users.isEmpty() && !ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.teacherStatus)) {
                    LiveSdk.dataManager.teacherStatus = ConnectionStatus.ONLINE;
                    if (LiveSdk.featureFlags.isAssistantMode()) {
                        LiveSocketManager.INSTANCE.queryAssistantStage();
                    } else {
                        EventBus.post(new EventBus.Event(60147));
                    }
                }
                break;
            case 60068:
                if (!(event.data instanceof ResponseMessage.UserListChangeBroadcast))
                    break;
                ResponseMessage.UserListChangeBroadcast userListChangeBroadcast = (ResponseMessage.UserListChangeBroadcast) event.data;
                // Only broadcasts with user_type 3 change teacherStatus; all others are ignored.
                if (userListChangeBroadcast.user_type.intValue() != 3) {
                    break;
                }
                if (ResponseMessage.UserListChangeBroadcast.ChangeType.ENTER_ROOM.equals(userListChangeBroadcast.change_type)) {
                    // Unlike the online-list case, the status is written even when it already
                    // holds this value. Event 60147 is posted on every enter or leave unless the
                    // class has not started or has stopped.
                    LiveSdk.dataManager.teacherStatus = ConnectionStatus.ONLINE;
                    if (LiveSdk.dataManager.liveStatus != LiveStatus.LIVE_STATUS_NOT_START && LiveSdk.dataManager.liveStatus != LiveStatus.LIVE_STATUS_STOP) {
                        EventBus.post(new EventBus.Event(60147));
                    }
                } else if (ResponseMessage.UserListChangeBroadcast.ChangeType.LEAVE_ROOM.equals(userListChangeBroadcast.change_type)) {
                    LiveSdk.dataManager.teacherStatus = ConnectionStatus.OFFLINE;
                    if (LiveSdk.dataManager.liveStatus != LiveStatus.LIVE_STATUS_NOT_START && LiveSdk.dataManager.liveStatus != LiveStatus.LIVE_STATUS_STOP) {
                        EventBus.post(new EventBus.Event(60147));
                    }
                }
                break;
            case 60071:
                if (!(event.data instanceof Cmd))
                    break;

                Cmd cmd = (Cmd) event.data;
                // KICK and UNAUTHORIZED each show their own toast and close the activity; any
                // other command type is ignored.
                if (cmd.tp == Cmd.Type.KICK) {
                    ToastHelper.makeToast(activity.getString(R.string.live_user_is_kick_tip)).show();
                    activity.finish();
                } else if (cmd.tp == Cmd.Type.UNAUTHORIZED) {
                    ToastHelper.makeToast(activity.getString(R.string.live_user_unauthorized)).show();
                    activity.finish();
                }
                break;
            case 60163:
                // Skips the back press when no activity is passed in.
                if (activity != null) {
                    activity.handleBackPressed();
                }
                break;
            case 60062:
                if(!(event.data instanceof ChangeLiveStatus)){
                    break;
                }
                ChangeLiveStatus change = (ChangeLiveStatus)event.data;

                // A status equal to the stored one is dropped, so event 60147 is posted only on a
                // real change.
                if (LiveSdk.dataManager.liveStatus.equals(change.status)) break;
                LiveSdk.dataManager.liveStatus = change.status;
                EventBus.post(new EventBus.Event(60147));
                break;
            case 60159:
                // Forwarded unconditionally as event 60147 with no data.
                EventBus.post(new EventBus.Event(60147));
                break;
        }
    }

}
