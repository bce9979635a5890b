/*
 * Owns the single RtcEngine and runs every engine operation on a dedicated HandlerThread. Public
 * methods pack their arguments into a Message and post it to WorkerHandler, which unpacks them and
 * calls the matching private do-method on that thread. Calls therefore return before the work is
 * done, and the work runs in posting order. initialize must come first, because the init message
 * creates the RtcEngine, the shared EngineState and the RtcEventDispatcher. Until then the getters
 * return null and join, leave, config and preview requests are discarded. releaseEngine destroys
 * the RtcEngine; exitApp only clears pending work.
 */
package com.sybelio.library.live.agora2;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.storage.StorageUtils;
import com.sybelio.library.live.core.WeakHandler;
import com.sybelio.library.live.sdk.Logger;
import com.sybelio.utils.AppContextHolder;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;

public class AgoraEngine {

    private static final com.sybelio.log.Logger LOG = new com.sybelio.log.Logger(AgoraEngine.class.getSimpleName());

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed engine.
     */
    private static volatile AgoraEngine instance = null;

    private static final int MSG_EXIT_APP = 0x1010;
    private static final int MSG_RELEASE_APP = 0x1011;

    private static final int MSG_JOIN_CHANNEL = 0x2010;
    private static final int MSG_LEAVE_CHANNEL = 0x2011;
    private static final int MSG_CONFIG_ENGINE = 0x2012;
    private static final int MSG_PREVIEW_LOCAL = 0x2014;
    private static final int MSG_PREVIEW_REMOTE = 0x2016;
    private static final int MSG_INIT_ENGINE = 0x2017;

    private HandlerThread workerThread = new HandlerThread("AgoraWorkerEnginHandlerThread");
    private WorkerHandler workerHandler;

    private Context appContext;
    private RtcEventDispatcher engineHandler;
    private EngineState engineState;
    private RtcEngine rtcEngine;

    public static AgoraEngine getInstance() {
        if (instance == null) {
            synchronized (AgoraEngine.class) {
                if (instance == null) {
                    instance = new AgoraEngine();
                }
            }
        }
        return instance;
    }

    /**
     * The thread is started before its looper is requested, since HandlerThread.getLooper returns
     * null for a thread that has not started.
     */
    public AgoraEngine() {
        workerThread.start();
        workerHandler = new WorkerHandler(workerThread.getLooper(), this);
    }

    public synchronized void initialize() {
        // Dropping any queued init first keeps at most one init message pending; an init after
        // rtcEngine exists does nothing.
        workerHandler.removeMessages(MSG_INIT_ENGINE);
        workerHandler.sendEmptyMessage(MSG_INIT_ENGINE);
    }

    private void initRtcEngine() {
        // After releaseEngine nulls rtcEngine, the next init builds a fresh EngineState and
        // dispatcher, so references to the old objects no longer see updates.
        if (rtcEngine == null) {
            LOG.debug("RtcEngine Init() > start");
            appContext = AppContextHolder.getContext();

            engineState = new EngineState();
            engineState.uid = 0;
            engineHandler = new RtcEventDispatcher(appContext, engineState);

            String appId = "YOUR_AGORA_APP_ID";

            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }
            try {
                // The dispatcher's eventHandler receives the engine's callbacks. A creation
                // failure is logged and rethrown as a RuntimeException on the worker thread.
                rtcEngine = RtcEngine.create(appContext, appId, engineHandler.eventHandler);
            } catch (Exception e) {
                LOG.error(Log.getStackTraceString(e));
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }

            // live broadcasting profile
            rtcEngine.setChannelProfile(1);
            rtcEngine.enableVideo();
            // Volume reports every 300 ms with a smoothing factor of 3.
            rtcEngine.enableAudioVolumeIndication(300, 3);
            rtcEngine.enableWebSdkInteroperability(true);
            String logDir = StorageUtils.ROOT_DIR + "/agora/";
            // In debug mode the log directory is created if needed and the SDK log goes to
            // agora-rtc.log inside it. The existence check that follows only logs the outcome.
            if (LiveSdk.isDebugMode()) {
                File filePath = new File(logDir);
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                rtcEngine.setLogFile(logDir + "agora-rtc.log");
                if (new File(logDir).exists()) {
                    Logger.i("LogFile:true");
                } else {
                    Logger.i("LogFile:false");
                }
            }
            LOG.debug("RtcEngine Init() > end");
            // Dual-stream mode lets the sender publish a low-quality stream alongside the normal
            // one.
            rtcEngine.enableDualStreamMode(true);
        }
    }

    public RtcEventDispatcher getEngineHandler() {
        return engineHandler;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public final EngineState getEngineState() {
        return engineState;
    }

    public final void configEngine(int cRole, int outProfile, boolean follow) {
        LOG.info("configEngine() - worker thread asynchronously " + cRole + " " + outProfile);
        Message envelop = new Message();
        envelop.what = MSG_CONFIG_ENGINE;
        // WorkerHandler casts these back by index, so the order must match doConfigEngine's
        // parameters.
        envelop.obj = new Object[]{cRole, outProfile, follow};
        // Checked on the calling thread: before init has finished, or after release, the request
        // is silently dropped rather than queued.
        if (rtcEngine != null) {
            workerHandler.sendMessage(envelop);
        }
    }

    private void doConfigEngine(int cRole, int outProfile, boolean follow) {
        if (rtcEngine == null) {
            return;
        }
        // Role and profile are recorded in the shared state before being applied, so
        // AgoraRtcHandler.resume sees the new role once this message has run.
        engineState.role = cRole;
        engineState.profile = outProfile;
        rtcEngine.setVideoProfile(engineState.profile, follow);
        rtcEngine.setClientRole(cRole);
        LOG.debug("configEngine " + cRole + " " + engineState.profile);
    }


    public final void previewLocal(boolean start, SurfaceView view, int uid) {
        // Masking with 0xFFFFFFFFL logs the uid as unsigned: uid -1 prints as 4294967295.
        Logger.i("previewLocal() - worker thread asynchronously " + start + " " + view + " " + (uid & 0xFFFFFFFFL));
        LOG.info("previewLocal() - worker thread asynchronously " + start + " " + view + " " + (uid & 0xFFFFFFFFL));
        Message envelop = new Message();
        envelop.what = MSG_PREVIEW_LOCAL;
        envelop.obj = new Object[]{start, view, uid};
        if (rtcEngine != null) {
            workerHandler.sendMessage(envelop);
        }
    }

    private void doPreviewLocal(boolean start, SurfaceView view, int uid) {
        if (rtcEngine == null) {
            return;
        }
        if (start) {
            rtcEngine.muteLocalVideoStream(false);
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        } else {
            rtcEngine.muteLocalVideoStream(true);
            // Stopping mutes first, then binds a null view with uid 0 to unbind the preview.
            rtcEngine.setupLocalVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        }
    }

    public final void previewRemote(boolean start, SurfaceView view, int uid) {
        LOG.info("previewRemote() - worker thread asynchronously " + start + " " + view + " " + (uid & 0xFFFFFFFFL));
        Message envelop = new Message();
        envelop.what = MSG_PREVIEW_REMOTE;
        envelop.obj = new Object[]{start, view, uid};
        if (rtcEngine != null) {
            workerHandler.sendMessage(envelop);
        }
    }

    private void doPreviewRemote(boolean start, SurfaceView view, int uid) {
        if (rtcEngine == null) {
            return;
        }
        if (start) {
            rtcEngine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        } else {
            rtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    public final void joinChannel(String channelName, int optionalUid) {
        LOG.info("joinChannel() - worker thread asynchronously " + channelName + " " + optionalUid);
        Message envelop = new Message();
        envelop.what = MSG_JOIN_CHANNEL;
        // The channel name travels in a one-element String array and the uid in arg1.
        envelop.obj = new String[]{channelName};
        envelop.arg1 = optionalUid;
        if (rtcEngine != null) {
            workerHandler.sendMessage(envelop);
        }
    }

    private void doJoinChannel(String channelName, int optionalUid) {
        if (rtcEngine == null) {
            return;
        }
        Logger.i("joinChannel() - worker thread asynchronously " + channelName + " " + optionalUid);
        // Joins with a null token and the info string OpenLive. The name is stored right away, so
        // a non-null channelName means a join was requested, not that it succeeded.
        rtcEngine.joinChannel(null, channelName, "OpenLive", optionalUid);
        engineState.channelName = channelName;
        LOG.debug("joinChannel " + channelName + " " + optionalUid);
    }


    public final void leaveChannel(String channelName) {
        LOG.info("leaveChannel() - worker thread asynchronously " + channelName);
        Message envelop = new Message();
        envelop.what = MSG_LEAVE_CHANNEL;
        envelop.obj = channelName;
        if (rtcEngine != null) {
            workerHandler.sendMessage(envelop);
        }
    }

    private void doLeaveChannel(String channelName) {
        // A null name skips the leave entirely, including the RtcEngine call and clearing the
        // state.
        if (channelName == null) {
            return;
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        int role = engineState.role;
        Logger.i("leaveChannel " + channelName + " " + role);
        engineState.clearChannel();
        LOG.debug("leaveChannel " + channelName + " " + role);
    }

    public final void exitApp() {
        LOG.info("exit() - exit app thread asynchronously");
        workerHandler.sendEmptyMessage(MSG_EXIT_APP);
    }

    private void doExitApp() {
        LOG.debug("exit() > start");
        if (engineHandler != null) {
            // Releases the dispatcher's timeout handler and discards all queued worker messages,
            // but leaves the RtcEngine alive.
            engineHandler.releaseTimeoutHandler();
        }
        workerHandler.removeCallbacksAndMessages(null);
        LOG.debug("exit() > end");
    }

    public final void releaseEngine() {
        LOG.info("exit() - exit app thread asynchronously");
        workerHandler.sendEmptyMessage(MSG_RELEASE_APP);
    }

    private void doReleaseEngine() {
        // The guard makes a second release do nothing. After the static RtcEngine.destroy, every
        // public request is dropped until initialize runs again.
        if (rtcEngine != null || engineHandler != null) {
            LOG.debug("release() > start");
            if (engineHandler != null) {
                engineHandler.release();
                engineHandler = null;
            }
            if (rtcEngine != null) {
                LOG.debug("RtcEngine > RtcEngine.destroy()");
                RtcEngine.destroy();
                rtcEngine = null;
            }
            workerHandler.removeCallbacksAndMessages(null);
            LOG.debug("release() > end");
        }
    }

    /**
     * Every case except MSG_INIT_ENGINE calls the static instance rather than ref, so those
     * messages act on the getInstance singleton whichever engine posted them.
     */
    public static class WorkerHandler extends WeakHandler<AgoraEngine> {

        public WorkerHandler(Looper looper, AgoraEngine ref) {
            super(looper, ref);
        }

        @Override
        public void onMessage(Message msg, AgoraEngine ref) {
            switch (msg.what) {
                case MSG_JOIN_CHANNEL:
                    String[] envelop = (String[]) msg.obj;
                    instance.doJoinChannel(envelop[0], msg.arg1);
                    break;
                case MSG_LEAVE_CHANNEL:
                    String channelName = (String) msg.obj;
                    instance.doLeaveChannel(channelName);
                    break;
                case MSG_CONFIG_ENGINE:
                    Object[] envelop2 = (Object[]) msg.obj;
                    instance.doConfigEngine(((Integer) envelop2[0]), ((Integer) envelop2[1]), (Boolean) envelop2[2]);
                    break;
                case MSG_PREVIEW_LOCAL:
                    Object[] envelop3 = (Object[]) msg.obj;
                    // The uid element is a boxed Integer, unboxed by the int cast.
                    instance.doPreviewLocal((Boolean) envelop3[0], (SurfaceView) envelop3[1], (int) envelop3[2]);
                    break;
                case MSG_PREVIEW_REMOTE:
                    Object[] envelop4 = (Object[]) msg.obj;
                    instance.doPreviewRemote((Boolean) envelop4[0], (SurfaceView) envelop4[1], (int) envelop4[2]);
                    break;
                case MSG_INIT_ENGINE:
                    ref.initRtcEngine();
                    break;
                case MSG_EXIT_APP:
                    instance.doExitApp();
                    break;
                case MSG_RELEASE_APP:
                    instance.doReleaseEngine();
                    break;
            }

        }
    }
}
