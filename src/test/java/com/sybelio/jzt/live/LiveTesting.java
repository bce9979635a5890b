package com.sybelio.jzt.live;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.stubserver.LiveSocketServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Helpers of the live tests: the socket stand-in and waiting for work on other threads. */
final class LiveTesting {

    private LiveTesting() {
    }

    static LiveSocketServer socket() {
        return LiveSocketServer.get();
    }

    /** Runs the main looper until the condition holds (the socket and HTTP work on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The fake clock follows the real one, so the code's delays and timeouts keep their length.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    static String json(String liveId, String userId, int courseType, int playMode) {
        return "{\"type\":\"live_yqzy\",\"data\":{\"uid\":\"" + userId + "\",\"nickname\":\"小明\","
                + "\"avatar_url\":\"http://127.0.0.1/a.png\",\"live_id\":\"" + liveId + "\",\"group_id\":\"g1\","
                + "\"token\":\"t1\",\"user_type\":1,\"room_index\":1,\"app_id\":\"parent\",\"course_type\":"
                + courseType + ",\"play_mode\":" + playMode + "}}";
    }

    /** What MyApplication sets up (the app context), then the user allows storage, camera and microphone. */
    static void startApp() {
        com.sybelio.utils.AppContextHolder.init(org.robolectric.RuntimeEnvironment.getApplication());
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> rooms = new java.util.ArrayList<>();

    /** Opens a room page the way the system does; closeRooms() leaves it again. */
    static <T extends android.app.Activity> T open(Class<T> page, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity(page, intent).setup();
        rooms.add(c);
        return c.get();
    }

    /** The user leaves the open rooms (one room at a time, as in the app). */
    static void closeRooms() {
        for (int i = rooms.size() - 1; i >= 0; i--) {
            rooms.get(i).pause().stop().destroy();
        }
        rooms.clear();
        ShadowLooper.idleMainLooper();
    }

    static boolean debug() {
        return LiveSdk.featureFlags.debug;
    }
}
