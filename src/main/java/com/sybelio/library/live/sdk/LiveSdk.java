/*
 * Holds one process-wide VideoViewController chosen by course type: a live course gets an
 * AgoraRtcHandler, a one-and-six course a DefaultVideoViewController, and any other none. The
 * three init methods and destroy share one lock and create a controller only while none is held,
 * so a repeat init does nothing until destroy stops and clears it. pause and resume forward
 * straight to the AgoraEngine singleton without taking the lock.
 */
package com.sybelio.library.live.sdk;

import android.content.Context;

import com.sybelio.library.live.session.info.LiveCourseInfo;
import com.sybelio.library.live.agora.AgoraRtcHandler;
import com.sybelio.library.live.agora2.AgoraEngine;
import com.sybelio.library.live.sdk.basic.DefaultVideoViewController;
import com.sybelio.library.live.join.VideoViewController;

/*
 * LiveSdk
 * init 初始化实例
 * initAndStart 初始化实例并启动
 *
 * */
public class LiveSdk {

    /**
     * Null until an init method matches the course type, and null again after destroy().
     */
    private static VideoViewController sdk;

    public static VideoViewController getSdk() {
        return LiveSdk.sdk;
    }

    private static void setSdk(VideoViewController newSdk) {
        LiveSdk.sdk = newSdk;
    }

    private static final Object lock = new Object();

    public static void pause() {
        AgoraEngine.getInstance().initialize();
    }

    public static void resume() {
        AgoraEngine.getInstance().releaseEngine();
    }

    /**
     * Stops the held controller before dropping it, so the next init call builds a fresh one; logs
     * either way.
     */
    public static void destroy() {
        synchronized (lock) {
            if (sdk != null) {
                sdk.stop();
                sdk = null;
            }
        }

        Logger.i(LiveSdk.class.getSimpleName() + " onDestroy~~~~");
    }


    /**
     * Creates the controller and removes its views but does not reset them. A call while a
     * controller exists is ignored, even for another course type.
     */
    public static void init(Context context, LiveCourseInfo courseInfo) {
        synchronized (lock) {
            if (sdk == null) {
                VideoViewController control = null;
                if (courseInfo.isLive()) {
                    control = new AgoraRtcHandler(context);
                    control.removeAllVideoViews();
                } else if (courseInfo.isOneAndSix()) {
                    control = new DefaultVideoViewController(context);
                    control.removeAllVideoViews();
                }
                if (control != null) {
                    setSdk(control);
                }
            }
        }
    }

    /**
     * Same as init, then calls resetVideoViews on the new controller only; an existing controller
     * is left untouched.
     */
    public static void initAndStart(Context context, LiveCourseInfo courseInfo) {
        synchronized (lock) {
            if (sdk == null) {
                VideoViewController control = null;
                if (courseInfo.isLive()) {
                    control = new AgoraRtcHandler(context);
                    control.removeAllVideoViews();
                } else if (courseInfo.isOneAndSix()) {
                    control = new DefaultVideoViewController(context);
                    control.removeAllVideoViews();
                }
                if (control != null) {
                    setSdk(control);
                    control.resetVideoViews();
                }
            }
        }
    }


    /**
     * Resets views on whichever controller is held, new or earlier. For example, calling it after
     * init still resets the views init built.
     */
    public static void initAndPlay(Context context, LiveCourseInfo courseInfo) {
        synchronized (lock) {
            if (sdk == null) {
                VideoViewController control = null;
                if (courseInfo.isLive()) {
                    control = new AgoraRtcHandler(context);
                    control.removeAllVideoViews();
                } else if (courseInfo.isOneAndSix()) {
                    control = new DefaultVideoViewController(context);
                    control.removeAllVideoViews();
                }
                setSdk(control);
            }

            if (sdk != null) {
                sdk.resetVideoViews();
            }
        }
    }

}
