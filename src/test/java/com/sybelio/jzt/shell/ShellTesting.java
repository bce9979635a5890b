package com.sybelio.jzt.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sybelio.config.BuildConfigHelper;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Helpers of the shell tests: the app's start-up setup, a signed-in parent, waiting for answers. */
final class ShellTesting {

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
        Map<String, Object> student = new LinkedHashMap<>();
        student.put("student_id", Long.parseLong(studentId));
        student.put("real_name", childName);
        StubServer.get().store.table("students").put(studentId, student);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", Long.parseLong(userId));
        user.put("mobile", "13800000000");
        user.put("session_key", sessionKey);
        user.put("students", new ArrayList<Object>(Arrays.asList(studentId)));
        StubServer.get().store.table("users").put(userId, user);
        LogoutHelper.setSkinConfig("13800000000", "", userId, sessionKey);
        UserInfoManager.getInstance().saveLoginInfo();
        UserInfoManager.getInstance().setSelectedStudent(studentId, childName);
    }

    /** Runs the main looper until the condition holds (answers arrive from a worker thread). */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private ShellTesting() {
    }
}
