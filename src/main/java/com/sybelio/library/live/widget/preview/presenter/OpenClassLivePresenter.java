/*
 * Listens on the event bus for eight event types while attached and turns each one into a call on
 * the live preview view. Registration is by type number, so attach and detach must be called as a
 * pair. handleEvent tests the type against each number in turn. A heartbeat reply updates the
 * online count, and three types gated by featureFlags.resetAll() mark the view online or offline
 * or check the assistant. One type passes the app role, and three types gated by
 * featureFlags.stopDataSync() start or restart the RTC player.
 */
package com.sybelio.library.live.widget.preview.presenter;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.socket.kodec.Cmd;
import com.sybelio.library.live.widget.base.BaseEventListener;
import com.sybelio.library.live.widget.preview.OpenClassLivePreviewView;

public class OpenClassLivePresenter extends BaseEventListener<OpenClassLivePreviewView> {

    @Override
    public void attach() {
        super.attach();
        EventBus.register(60071, this);
        EventBus.register(60147, this);
        EventBus.register(60157, this);
        EventBus.register(60158, this);
        EventBus.register(60156, this);
        EventBus.register(60121, this);
        EventBus.register(60153, this);
        EventBus.register(60152, this);
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.unregister(60071, this);
        EventBus.unregister(60147, this);
        EventBus.unregister(60157, this);
        EventBus.unregister(60158, this);
        EventBus.unregister(60156, this);
        EventBus.unregister(60156, this);
        EventBus.unregister(60121, this);
        EventBus.unregister(60153, this);
        EventBus.unregister(60152, this);
    }

    @Override
    public void handleEvent(EventBus.Event event, OpenClassLivePreviewView view) {
        // heartbeat reply carries the online user count
        if (event.type == 60071 && event.data instanceof Cmd) {
            Cmd cmd = (Cmd) event.data;
            if (!Cmd.Type.PONG.equals(cmd.tp)) {
                return;
            }

            // Stays 0 when decoding fails, so the view then shows zero online.
            int online = 0;
            try {
                Cmd.Pong pong = Cmd.Pong.ADAPTER.decode(cmd.d);
                // A null userSize gives 0, and a long count is narrowed to int.
                online = (int) LiveUtils.unboxLongOrZero(pong.userSize);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (null != view) {
                view.setOnlineCount(online);
            }

        }

        if (event.type == 60157) {
            // Needs both a view and the resetAll flag; otherwise the event is dropped.
            if (view != null && LiveSdk.featureFlags.resetAll()) {
                view.markOnline();
            }
        }

        if (event.type == 60158) {
            if (view != null && LiveSdk.featureFlags.resetAll()) {
                view.markOffline();
            }
        }

        if (event.type == 60156) {
            if (view != null && LiveSdk.featureFlags.resetAll()) {
                view.checkAssistantStart();
            }
        }

        if (event.type == 60147) {
            if (view != null) {
                view.setInfoVisibility(LiveSdk.dataManager.appRole);
            }
        }

        if (event.type == 60121) {
            LiveLog.logInfo(this.getClass().getSimpleName() + " EVENT_MESSAGE_RTC_USER_RENDER_VIDEO");
            // Acts only when stopDataSync() is true; this return leaves handleEvent entirely, and
            // the later checks only match other types.
            if (!LiveSdk.featureFlags.stopDataSync()) {
                return;
            }
            // For this type, data must be a String, or the cast fails.
            String v = (String) event.data;
            if (LiveSdk.dataManager.channelInfo == null || LiveSdk.dataManager.channelInfo.channel_teacher_id == null) {
                return;
            }
            // Compares the teacher id as decimal text, so id 42 matches data "42"; the view must
            // also be non-null.
            if (v.equals("" + LiveUtils.unboxIntOrZero(LiveSdk.dataManager.channelInfo.channel_teacher_id)) && view != null) {
                view.startRtcPlayer();
            }
        }

        // This type and 60153 take the same path: both restart the RTC player when stopDataSync()
        // is true.
        if (event.type == 60152) {
            LiveLog.logInfo(this.getClass().getSimpleName() + " EVENT_PUBLIC_CLASS_LET_USER_STAGE_DOWN_BROADCAST");
            if (!LiveSdk.featureFlags.stopDataSync()) {
                return;
            }
            if (view != null) {
                view.restartRtcPlayer();
            }
        }

        if (event.type == 60153) {
            LiveLog.logInfo(this.getClass().getSimpleName() + " EVENT_PUBLIC_CLASS_STOP_STAGE_UP_BROADCAST");
            if (!LiveSdk.featureFlags.stopDataSync()) {
                return;
            }
            if (view != null) {
                view.restartRtcPlayer();
            }
        }
    }

}
