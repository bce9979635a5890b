package com.sybelio.jzt.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sybelio.config.BuildConfigHelper;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.network.NetworkUtils;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/** Helpers of the shell tests: the app's start-up setup, a signed-in parent, the main screen, waiting for answers. */
final class ShellTesting {

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** What MyApplication sets up before the main screen's requests. */
    static Application startApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BuildConfigHelper.init("17Parent");
        PreferenceUtils.init(app);
        NetworkUtils.init(app);
        StubServer.get().store.clear();
        // the account of an earlier test stays in the singleton otherwise
        UserInfoManager.getInstance().clearLoginInfo();
        return app;
    }

    /** A parent with one child on the stand-in server, signed in and with that child selected. */
    static void signIn(String userId, String sessionKey, String studentId, String childName) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", Long.parseLong(userId));
        user.put("mobile", "13800000000");
        user.put("session_key", sessionKey);
        user.put("students", new ArrayList<Object>());
        StubServer.get().store.table("users").put(userId, user);
        LogoutHelper.setSkinConfig("13800000000", "", userId, sessionKey);
        UserInfoManager.getInstance().saveLoginInfo();
        if (studentId != null) {
            addChild(userId, studentId, childName);
            UserInfoManager.getInstance().setSelectedStudent(studentId, childName);
        }
    }

    /** One more child of the parent on the stand-in server. */
    @SuppressWarnings("unchecked")
    static void addChild(String userId, String studentId, String childName) {
        Map<String, Object> student = new LinkedHashMap<>();
        student.put("student_id", Long.parseLong(studentId));
        student.put("real_name", childName);
        student.put("callname", "妈妈");
        StubServer.get().store.table("students").put(studentId, student);
        Map<String, Object> user = (Map<String, Object>) StubServer.get().store.table("users").get(userId);
        ((List<Object>) user.get("students")).add(studentId);
    }

    /**
     * The account as the login keeps it (UserInfoManager.requestMyInfo), and the state of a
     * returning user: the grow guide was seen by an earlier version (WelcomeActivity records it).
     */
    static void keepAccount() throws Exception {
        PreferenceUtils.putString("shared_preferences_set", "sp_guide_app_last_version", "9.0.0");
        final AtomicBoolean done = new AtomicBoolean();
        UserInfoManager.getInstance().requestMyInfo(RuntimeEnvironment.getApplication(), new UserInfoManager.AccountCallback() {
            @Override
            public void onSuccess(com.sybelio.jzt.bean.MyInfoItem info) {
                done.set(true);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                throw new AssertionError("account not loaded: " + errorCode + " " + message);
            }
        });
        await(done::get);
    }

    /** Starts the main screen as the splash screen does (or with the extras and data of a push or a link). */
    static MainActivity openMain(Intent intent) {
        Intent start = intent == null ? new Intent() : intent;
        start.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        OPENED.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static ActivityController<MainActivity> controller(MainActivity activity) {
        for (ActivityController<? extends Activity> c : OPENED) {
            if (c.get() == activity) {
                @SuppressWarnings("unchecked")
                ActivityController<MainActivity> main = (ActivityController<MainActivity>) c;
                return main;
            }
        }
        throw new IllegalStateException("not opened here");
    }

    /** Closes the screens a test opened (their event listeners stay registered otherwise). */
    static void closeAll() {
        for (ActivityController<? extends Activity> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        OPENED.clear();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // a late answer of this test would otherwise land in the next one (e.g. its account)
            com.sybelio.jzt.testing.AppThreads.settle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The tab fragment on screen. */
    static Fragment shownTab(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == com.sybelio.jzt.R.id.activity_main_fragment_container) {
                return f;
            }
        }
        return null;
    }

    /** The user taps a tab's button; the tab then shown. */
    static Fragment openTab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shownTab(main);
    }

    /** Measures and lays out the screen (pagers and lists make their rows then). */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    /** The texts the user sees under a view. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The first view of a type under a view, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page a web tab (or a web fragment) loaded last, or null. */
    static String loadedUrl(Fragment fragment) {
        if (fragment == null || fragment.getView() == null) return null;
        WebView web = find(fragment.getView(), WebView.class);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** The screen the app started last (null if none). */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Every screen started so far, in order. */
    static List<Intent> allStarted() {
        List<Intent> out = new ArrayList<>();
        for (Intent i = nextStarted(); i != null; i = nextStarted()) out.add(i);
        return out;
    }

    static List<String> list(String... s) {
        return Arrays.asList(s);
    }

    /** Runs the main looper until the condition holds (answers arrive from a worker thread). */
    static void await(Callable<Boolean> done) throws Exception {
        AppThreads.await(done, 20);
    }

    /** Lays the screen out and runs the main looper until the condition holds. */
    static void await(final Activity activity, final Callable<Boolean> done) throws Exception {
        await(() -> {
            layout(activity);
            return done.call();
        });
    }

    private ShellTesting() {
    }
}
