package com.sybelio.jzt.account;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import android.widget.TextView;

import com.sybelio.config.BuildConfigHelper;
import com.sybelio.j.toast.CustomToast;
import com.sybelio.config.FrameworkConfig;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.network.NetworkUtils;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Helpers of the account tests: a signed-in parent, waiting for answers, the screens started. */
final class AccountTesting {

    static final String PHONE = "13800000001";

    /** What the application sets up at start; a clean stand-in server; nobody signed in. */
    static void reset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BuildConfigHelper.init("17Parent");
        PreferenceUtils.init(app);
        NetworkUtils.init(app);
        FrameworkConfig.setConfig(AppConfig.appName, app.getString(R.string.app_name), AppConfig.apiBaseUrl,
                AppConfig.serverType);
        // Animations end at once (the login chooser pans its picture a thousand times over).
        try {
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppThreads.settle();
        StubServer.get().store.clear();
        UserInfoManager.getInstance().clearLoginInfo();
        ShadowToast.reset();
    }

    /** A parent with the given children (seed student ids) on the server, signed in as a login and the account sync leave it. */
    static Map<String, Object> signIn(String mobile, String... studentIds) throws Exception {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", 5001L);
        user.put("mobile", mobile);
        user.put("session_key", "sess-" + mobile);
        user.put("students", new ArrayList<Object>(Arrays.asList((Object[]) studentIds)));
        StubServer.get().store.table("users").put("5001", user);
        LogoutHelper.setSkinConfig(mobile, "", "5001", "sess-" + mobile);
        UserInfoManager.getInstance().saveLoginInfo();
        final boolean[] synced = new boolean[1];
        UserInfoManager.getInstance().requestMyInfo(null, new UserInfoManager.AccountCallback() {
            @Override
            public void onSuccess(MyInfoItem info) {
                synced[0] = true;
            }

            @Override
            public void onFailed(int errorCode, String message) {
                throw new AssertionError("account sync failed: " + errorCode + " " + message);
            }
        });
        await(() -> synced[0]);
        return user;
    }

    /** Runs the main looper until the condition holds (answers come from a worker thread); a generous ceiling for loaded runs. */
    static void await(Callable<Boolean> done) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        AppThreads.await(done, 30);
    }

    /** Waits for a shown question (a loading dialog may show before or after it); its yes button. */
    static View awaitQuestion() throws Exception {
        final View[] ok = new View[1];
        await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && ok[0] == null; i--) {
                if (shown.get(i).isShowing()) {
                    ok[0] = shown.get(i).findViewById(R.id.custom_alert_dialog_positive_button);
                }
            }
            return ok[0] != null;
        });
        return ok[0];
    }

    /** Answers the shown question yes. */
    static void confirm() throws Exception {
        awaitQuestion().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app started, once it has started one. */
    static Intent awaitStarted() throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Waits until the latest toast shows this text (an earlier screen's late answer may toast first). */
    static void awaitToast(final String expected) throws Exception {
        await(() -> ShadowToast.shownToastCount() > 0 && expected.equals(latestToastText()));
    }

    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast instanceof CustomToast) {
            return ((CustomToast) toast).messageText.getText().toString();
        }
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
