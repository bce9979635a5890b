package com.sybelio.jzt.net;

import android.app.Application;

import com.sybelio.config.BuildConfigHelper;
import com.sybelio.config.FrameworkConfig;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.testing.AppThreads;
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

/** Helpers of the foundation-net tests: the app's start-up setup, a signed-in parent, waiting for callbacks. */
final class NetTesting {

    /** What MyApplication (and its AppInitializer) sets up before any request. */
    static Application startApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BuildConfigHelper.init("17Parent");
        FrameworkConfig.setConfig(AppConfig.appName, "家长通", AppConfig.apiBaseUrl, AppConfig.serverType);
        PreferenceUtils.init(app);
        NetworkUtils.init(app);
        StubServer.get().store.clear();
        return app;
    }

    /** A parent with one child on the stand-in server, signed in as a login leaves it. */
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
    }

    /** Runs the main looper until the condition holds (answers arrive from a worker thread). */
    static void await(Callable<Boolean> done) throws Exception {
        AppThreads.await(done, 10);
    }

    private NetTesting() {
    }
}
