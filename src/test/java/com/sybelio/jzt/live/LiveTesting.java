package com.sybelio.jzt.live;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.widget.dialog.LiveLoadingDialog;

import com.sybelio.stubserver.LiveSocketServer;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Helpers of the live tests: the socket stand-in and waiting for work on other threads. */
final class LiveTesting {

    private LiveTesting() {
    }

    static LiveSocketServer socket() {
        return LiveSocketServer.get();
    }

    /** Runs the main looper until the condition holds (the socket and HTTP work on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            // The fake clock follows the real one: each turn moves it by the real time the turn took
            // (20 to 500 ms), so the code's delays and timeouts keep their length however slowly a
            // busy machine runs the turns.
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(Math.min(500, Math.max(20, now - last)), TimeUnit.MILLISECONDS);
            last = now;
            if (condition.call()) return;
            if (now - start > 30000) throw new AssertionError("condition not met in time");
            Thread.sleep(20);
        }
    }

    /** The shown dialog that holds the text in the view id, if it is showing. */
    static Dialog shownDialogWith(int textId, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(textId) : null;
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return dialog;
        }
        return null;
    }

    /** A room page has entered its room once its "joining" loading dialog is gone (its onSuccess). */
    static boolean joiningShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LiveLoadingDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /**
     * With a forced SDK update on the stand-in (mode 1, this update id), the room that enter opens
     * shows the update dialog without its cancel; its submit leaves the room and reports the click.
     */
    static void forcedUpdateLeaves(String updateId, Callable<? extends Activity> enter) throws Exception {
        StubServer.get().store.table("live_sdk_update").put("2",
                "{\"mode\":1,\"update_text\":\"请升级\",\"version_url\":\"http://127.0.0.1/app\",\"update_id\":\"" + updateId + "\"}");
        try {
            final Activity page = enter.call();
            waitFor(() -> shownDialogWith(R.id.live_content, "请升级") != null);
            Dialog dialog = shownDialogWith(R.id.live_content, "请升级");
            Assert.assertEquals(View.GONE, dialog.findViewById(R.id.live_cancel).getVisibility());

            dialog.findViewById(R.id.live_submit).performClick();
            waitFor(page::isFinishing);
            waitFor(() -> StubServer.get().requests().contains("/i/sdk/update/click"));
        } finally {
            StubServer.get().store.table("live_sdk_update").clear();
        }
    }

    static String json(String liveId, String userId, int courseType, int playMode) {
        return "{\"type\":\"live_yqzy\",\"data\":{\"uid\":\"" + userId + "\",\"nickname\":\"小明\","
                + "\"avatar_url\":\"http://127.0.0.1/a.png\",\"live_id\":\"" + liveId + "\",\"group_id\":\"g1\","
                + "\"token\":\"t1\",\"user_type\":1,\"room_index\":1,\"app_id\":\"parent\",\"course_type\":"
                + courseType + ",\"play_mode\":" + playMode + "}}";
    }

    /** What MyApplication sets up (the app context), then the user allows storage, camera and microphone. */
    static void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static final List<ActivityController<?>> rooms = new ArrayList<>();

    /** Opens a room page the way the system does; closeRooms() leaves it again. */
    static <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(page, intent).setup();
        rooms.add(c);
        return c.get();
    }

    /** The user goes to another app for a moment and comes back to the open rooms. */
    static void leaveAppAndComeBack() {
        for (ActivityController<?> c : rooms) {
            c.pause().stop().restart().start().resume();
        }
    }

    /** The user leaves the open rooms (one room at a time, as in the app). */
    static void closeRooms() {
        for (int i = rooms.size() - 1; i >= 0; i--) {
            rooms.get(i).pause().stop().destroy();
        }
        rooms.clear();
        ShadowLooper.idleMainLooper();
    }
}
