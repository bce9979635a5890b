package com.sybelio.jzt.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sybelio.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Helpers of the account tests: a signed-in parent, waiting for answers, the screens started. */
final class AccountTesting {

    static final String PHONE = "13800000001";

    /** A clean stand-in server; nobody signed in. */
    static void reset() {
        StubServer.get().store.clear();
        UserInfoManager.getInstance().clearLoginInfo();
    }

    /** A parent with the given children (seed student ids) on the server, signed in as a login leaves it. */
    static Map<String, Object> signIn(String mobile, String... studentIds) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", 5001L);
        user.put("mobile", mobile);
        user.put("session_key", "sess-" + mobile);
        user.put("students", new ArrayList<Object>(Arrays.asList((Object[]) studentIds)));
        StubServer.get().store.table("users").put("5001", user);
        LogoutHelper.setSkinConfig(mobile, "", "5001", "sess-" + mobile);
        UserInfoManager.getInstance().saveLoginInfo();
        if (studentIds.length > 0) {
            UserInfoManager.getInstance().setSelectedStudent(studentIds[0], "");
        }
        return user;
    }

    /** Runs the main looper until the condition holds (answers come from a worker thread). */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, once it has started one. */
    static Intent awaitStarted() throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = ShadowApplication.getInstance().getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the latest toast, once one was shown. */
    static String awaitToast() throws Exception {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the screen of an intent the app started, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SMS code the server issued to a phone. */
    static String smsCode(String mobile) {
        return (String) StubServer.get().store.table("sms_codes").get(mobile);
    }

    private AccountTesting() {
    }
}
