/*
 * Bridges the live-room video controller interface to the shared AgoraEngine singleton and
 * receives its channel callbacks. removeAllVideoViews must run first: it fetches the engine,
 * builds a StageController and registers this object as an engine listener. resetVideoViews then
 * starts the join through the controller, and resume or stop tear it down. Per-seat calls mute,
 * unmute and bind SurfaceViews on the RtcEngine. They pick the local or remote stream by comparing
 * the seat's uid with the uid held in the engine's shared EngineState. Engine callbacks are
 * relayed as numbered EventBus events carrying a uid as text.
 */
package com.sybelio.library.live.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.agora2.AgoraConfig;
import com.sybelio.library.live.agora2.AgoraEngine;
import com.sybelio.library.live.agora2.EngineEventListener;
import com.sybelio.library.live.agora2.EngineState;
import com.sybelio.library.live.agora2.RtcEventDispatcher;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.SharedPreferencesUtils;
import com.sybelio.library.live.join.VideoViewController;
import com.sybelio.library.live.model.LiveRoomInfo;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.sdk.Logger;
import com.sybelio.library.live.socket.client.LiveSocketManager;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.List;

public class AgoraRtcHandler implements EngineEventListener, VideoViewController {

    private AgoraEngine engine;
    private StageController controller;
    /**
     * One observer instance is reused across unmute calls, so its one-second reporting clock
     * carries over between them.
     */
    private AudioLevelObserver audioObserver = new AudioLevelObserver();
    private Context context;

    public AgoraRtcHandler(Context context) {
        this.context = context;
    }

    @Override
    public void removeAllVideoViews() {
        Logger.i("INIT AGORA SDK!!!!!!!!!");
        engine = AgoraEngine.getInstance();
        controller = new StageController(engine, context);
        // Registration lets the engine's dispatcher call onJoinChannelSuccess and the other
        // listener methods here; stop removes it again.
        getEngineHandler().addListener(this);
        LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_AGORA_INIT, SharedPreferencesUtils.getInstance(context).getString("stageId"));
    }

    @Override
    public void resetVideoViews() {
        controller.startJoinRoom();
    }

    @Override
    public void resume() {
        // Drop back to audience before leaving, except in open class live
        if (getState().role == 1 && !LiveType.OPEN_CLASS_LIVE.equals(LiveSdk.currentMode)) {
            // The role change and the leave queued next by onJoinStatusChanged go onto the same
            // worker queue, so the switch to audience is applied before the leave.
            switchToAudience();
        }
        // The controller is null after stop, and then no leave is issued.
        if (controller != null) {
            controller.onJoinStatusChanged();
        }
    }

    @Override
    public void setVideoViews(List<SurfaceView> surfaceViews) {

    }

    private RtcEngine getEngine() {
        return engine.getRtcEngine();
    }

    private EngineState getState() {
        return engine.getEngineState();
    }

    public RtcEventDispatcher getEngineHandler() {
        return engine.getEngineHandler();
    }


    @Override
    public SurfaceView createSurfaceView() {
        // The renderer view is created against the application context rather than the context
        // passed in.
        return RtcEngine.CreateRendererView(context.getApplicationContext());
    }

    private void configRole(int clientRole) {
        // The second entry of AgoraConfig.volumeSteps is the video profile for both roles, with
        // follow set to false. The engine applies it asynchronously and drops the request if its
        // RtcEngine does not exist yet.
        int outProfile = AgoraConfig.volumeSteps[1];
        engine.configEngine(clientRole, outProfile, false);
    }


    @Override
    public void switchToBroadcaster() {
        // broadcaster
        configRole(1);
    }

    @Override
    public void switchToAudience() {
        // audience
        configRole(2);
    }


    @Override
    public void stop() {
        // The controller is released and nulled first so a later resume skips it. Then the audio
        // observer and local canvas are detached, and finally this listener is unregistered so no
        // further callbacks arrive.
        if (controller != null) {
            controller.release();
            controller = null;
        }
        if (getEngine() != null) {
            getEngine().registerAudioFrameObserver(null);
            getEngine().setupLocalVideo(null);
        }
        if (getEngineHandler() != null) {
            getEngineHandler().removeListener(this);
        }
        Logger.i("onDestroy====");
    }

    @Override
    public void refresh() {
        // Passes the uid from the shared state, which onJoinChannelSuccess overwrites with the
        // engine-reported uid.
        LiveSocketManager.INSTANCE.joinRtcRoom(engine.getEngineState().uid);
    }

    @Override
    public void releaseSurfaceView(SurfaceView videoView) {

    }

    @Override
    public void muteAudio(LiveRoomInfo seat, SurfaceView videoView) {
        Logger.i("disabledAudio:" + seat.getUserIdInt());
        // A seat whose uid equals the local uid is this client. For it the outgoing stream is
        // muted and the audio observer removed, so level events stop.
        if (seat.getUserIdInt() == getState().uid) {
            getEngine().muteLocalAudioStream(true);
            getEngine().registerAudioFrameObserver(null);
        } else {
            getEngine().muteRemoteAudioStream(seat.getUserIdInt(), true);
        }
    }

    @Override
    public void unmuteAudio(LiveRoomInfo seat, SurfaceView videoView) {
        Logger.i("enableAudio:" + seat.getUserIdInt());
        if (seat.getUserIdInt() == getState().uid) {
            getEngine().muteLocalAudioStream(false);
            // Re-registering the shared observer resumes level events, at most one per second.
            getEngine().registerAudioFrameObserver(audioObserver);
        } else {
            getEngine().muteRemoteAudioStream(seat.getUserIdInt(), false);
        }
    }

    @Override
    public void stopVideo(LiveRoomInfo seat, SurfaceView videoView) {
        Logger.i("disabledVideo:" + seat.getUserIdInt());
        if (seat.getUserIdInt() == getState().uid) {
            getEngine().muteLocalVideoStream(true);
            // A null view with uid 0 unbinds the local preview while the stream is muted.
            getEngine().setupLocalVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            getEngine().muteRemoteVideoStream(seat.getUserIdInt(), true);
            // Binding a null view to the seat's uid detaches that user's remote renderer.
            getEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, seat.getUserIdInt()));
        }
    }

    @Override
    public void startVideo(LiveRoomInfo seat, SurfaceView videoView) {
        Logger.i("enableVideo:" + seat.getUserIdInt());
        if (seat.getUserIdInt() == getState().uid) {
            getEngine().muteLocalVideoStream(false);
            // Open class live mode scales video to fit inside the view. Other modes use hidden
            // rendering, which fills the view and crops the overflow.
            if (LiveType.OPEN_CLASS_LIVE.equals(LiveSdk.currentMode)) {
                getEngine().setupLocalVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_FIT, seat.getUserIdInt()));
            } else {
                getEngine().setupLocalVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, seat.getUserIdInt()));
            }
        } else {
            getEngine().muteRemoteVideoStream(seat.getUserIdInt(), false);
            if (LiveType.OPEN_CLASS_LIVE.equals(LiveSdk.currentMode)) {
                getEngine().setupRemoteVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_FIT, seat.getUserIdInt()));
            } else {
                getEngine().setupRemoteVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, seat.getUserIdInt()));
            }
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Logger.i("onFirstRemoteVideoDecoded:" + uid);
        LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_STREAM_ADDED, SharedPreferencesUtils.getInstance(context).getString("stageId"));
        // Event 60121 carries a uid as text; onJoinChannelSuccess posts the same code with the
        // local uid.
        EventBus.post(new EventBus.Event(60121, uid + ""));
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Logger.i("onFirstLocalVideoFrame!!!!");
        // Event 60138 is shared with onFirstRemoteVideoFrame; here it carries the local uid from
        // the shared state.
        EventBus.post(new EventBus.Event(60138, engine.getEngineState().uid + ""));
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Logger.i("onFirstRemoteVideoFrame:" + uid);
        EventBus.post(new EventBus.Event(60138, uid + ""));
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // The uid reported by the engine replaces the one requested in
        // StageController.onUserJoinRoom, so later local-versus-remote checks compare against it.
        engine.getEngineState().uid = uid;
        if (controller != null) {
            // Notifies the controller's join logic; skipped once stop has nulled the controller.
            controller.confirmJoinSuccess();
        }
        Logger.i("onJoinChannelSuccess:" + uid);
        EventBus.post(new EventBus.Event(60106));
        EventBus.post(new EventBus.Event(60121, engine.getEngineState().uid + ""));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Logger.i("onUserOffline:" + uid);
        // Event 60122 carries the departed uid; the reason code is not forwarded.
        EventBus.post(new EventBus.Event(60122, uid + ""));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

}
