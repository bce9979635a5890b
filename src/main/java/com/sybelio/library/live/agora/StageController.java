/*
 * Drives joining and leaving the communication channel on top of JoinRoomTimer's handler messages.
 * checkUserJoinRoom leaves any current channel and schedules message 1001. onUserJoinRoom issues
 * the join and arms a ten-second message 2000, and onJoinStatusChanged cancels that timeout and
 * leaves. Engine calls are posted to AgoraEngine's worker thread, while channel state is read from
 * its shared EngineState.
 */
package com.sybelio.library.live.agora;

import android.content.Context;

import com.sybelio.library.live.agora2.AgoraEngine;
import com.sybelio.library.live.agora2.EngineState;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.SharedPreferencesUtils;
import com.sybelio.library.live.join.JoinRoomTimer;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.sdk.Logger;
import com.sybelio.utils.StringUtils;

public class StageController extends JoinRoomTimer {

    private AgoraEngine engine;
    /**
     * Delay in milliseconds between queuing a leave and re-sending the join message.
     */
    protected final int joinStage = 500;
    private Context context;

    public StageController(AgoraEngine engine) {
        this.engine = engine;
    }

    public StageController(AgoraEngine engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    @Override
    public void checkUserJoinRoom() {
        // Leave the current channel first, then retry the join (message 1001)
        if (!StringUtils.isEmpty(getState().channelName)) {
            engine.leaveChannel(getState().channelName);
            // Cleared at once so a repeated check takes the direct path instead of leaving again.
            getState().clearChannel();
            handler.sendEmptyMessageDelayed(1001, joinStage);
        } else {
            handler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void confirmJoinSuccess() {
        super.confirmJoinSuccess();
    }

    @Override
    public void onUserJoinRoom() {
        String channelName = LiveSdk.liveSettings.STUDENT_APP + "-communication";
        try {
            // If the setting is not a number, the previous uid stays, which is 0 right after
            // engine initialization.
            getState().uid = Integer.parseInt(LiveSdk.liveSettings.defaultStreamType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // AgoraEngine drops this join when its RtcEngine is not yet created, though the timeout
        // below is still scheduled.
        engine.joinChannel(channelName, getState().uid);
        // Join timeout check (message 2000) after 10 seconds
        handler.sendEmptyMessageDelayed(2000, 10000L);
        LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_CLIENT_JOIN, SharedPreferencesUtils.getInstance(context).getString("stageId"));
    }

    @Override
    public void onJoinStatusChanged() {
        if (getState().channelName != null) {
            Logger.i("startLeaveRoom~~~~");
            // Removing message 2000 keeps the join timeout from firing after a deliberate leave.
            handler.removeMessages(2000);
            engine.leaveChannel(getState().channelName);
            // In open class live the name is cleared synchronously; otherwise it is cleared when
            // the worker thread processes the leave.
            if (LiveSdk.currentMode.equals(LiveType.OPEN_CLASS_LIVE)) {
                getState().clearChannel();
            }
            LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_CLIENT_LEAVE, SharedPreferencesUtils.getInstance(context).getString("stageId"));
        }
    }

    @Override
    public void onJoinRoomError() {
        if (LiveSdk.currentMode.equals(LiveType.OPEN_CLASS_LIVE)) {
            // This is the sdk package's LiveSdk, not the config class that holds currentMode.
            com.sybelio.library.live.sdk.LiveSdk.destroy();
        }
    }

    private EngineState getState() {
        return engine.getEngineState();
    }
}
