/*
 * startApp sets up app-wide singletons on the Robolectric application and empties the stub
 * server's store, so each test starts with no server data. signIn writes a student and a user
 * record to the store, saves the matching login in the app, and selects the child. pay edits the
 * stored orders directly, and await polls a condition through AppThreads.
 */
package com.sybelio.jzt.pointread;

import android.app.Application;

import com.sybelio.config.BuildConfigHelper;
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

/** Helpers of the point-read tests: the app's start-up setup, a signed-in parent, waiting. */
public final class PointReadTesting {

    /**
     * Returns the application so tests can reach its system services.
     */
    public static Application startApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BuildConfigHelper.init("17Parent");
        PreferenceUtils.init(app);
        NetworkUtils.init(app);
        // Emptied on every start, so records from an earlier test never carry over.
        StubServer.get().store.clear();
        return app;
    }

    public static void signIn(String userId, String sessionKey, String studentId) {
        Map<String, Object> student = new LinkedHashMap<>();
        student.put("student_id", Long.parseLong(studentId));
        // Every signed-in child gets the same name; these tests tell children apart only by id.
        student.put("real_name", "小明");
        StubServer.get().store.table("students").put(studentId, student);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", Long.parseLong(userId));
        // The same key is saved locally at the setSkinConfig call below, so signed requests match
        // this user's record.
        user.put("session_key", sessionKey);
        // The list holds the id as a String, while student_id above holds it as a Long.
        user.put("students", new ArrayList<Object>(Arrays.asList(studentId)));
        StubServer.get().store.table("users").put(userId, user);
        LogoutHelper.setSkinConfig("13800000000", "", userId, sessionKey);
        UserInfoManager.getInstance().saveLoginInfo();
        // Selected only after the login has been saved.
        UserInfoManager.getInstance().setSelectedStudent(studentId, "小明");
    }

    /** Marks every order of the product paid, as the payment page would. */
    @SuppressWarnings("unchecked")
    public static void pay(String productId) {
        for (Object o : StubServer.get().store.values("orders")) {
            Map<String, Object> order = (Map<String, Object>) o;
            // Marks every order of the product, not just the latest one; orders for other products
            // are left alone.
            if (productId.equals(order.get("product_id"))) order.put("isPay", true);
        }
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // 10 is passed straight through as AppThreads' limit.
        AppThreads.await(done, 10);
    }

    private PointReadTesting() {
    }
}
