/*
 * One test checks what MyApplication.onCreate leaves behind in the app's own process. First it
 * checks that the start wrote its own record into the log directory. Next, a connectivity
 * broadcast must make ProxyManager read the JVM proxy properties again. Last, the router must
 * resolve "examplepage" to the web-view activity. The system properties and the ProxyManager
 * singleton are shared state, so both are reset in a finally block before the final null check.
 */
package com.sybelio.jzt.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.sybelio.config.FilePathConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.network.proxy.ProxyManager;
import com.sybelio.router.NavigationRequest;
import com.sybelio.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** MyApplication.onCreate in the app's own process: its log writers, proxy follower and the pages it registers. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppsProcessLogsFollowsTheProxyAndRegistersTheModulePages() throws Exception {
        // The runner has already run onCreate, so the static instance must be the very object the
        // test environment holds.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());

        // the file log writer holds the start's own record
        StringBuilder logs = new StringBuilder();
        // listFiles gives null when the directory is missing; the loop then reads nothing and the
        // assertion fails with an empty log as its message.
        File[] files = new File(FilePathConfig.getLogDir()).listFiles();
        for (File f : files == null ? new File[0] : files) {
            logs.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        // The whole log text is the failure message, and files are concatenated, so the record may
        // sit in any of them.
        assertTrue(logs.toString(), logs.toString().contains("/MyApplication: init()"));

        // the proxy receiver: a connection change makes the app read the device's proxy again
        try {
            // The properties are set before the broadcast so that the receiver's fresh read sees
            // host and port 3128.
            System.setProperty("http.proxyHost", "proxy.school.test");
            System.setProperty("http.proxyPort", "3128");
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Broadcast delivery is queued on the main looper; without idling, the receiver has
            // not run yet.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("the proxy was not read again", ProxyManager.getInstance().getProxy());
            assertEquals("proxy.school.test", ProxyManager.getInstance().getProxy().getHostName());
            assertEquals(3128, ProxyManager.getInstance().getProxy().getPort());
        } finally {
            // Cleared even when an assertion fails, so that later tests do not inherit the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            // Refreshing with no properties set leaves ProxyManager with no proxy, which the next
            // assertion checks.
            ProxyManager.getInstance().refresh();
        }
        assertNull(ProxyManager.getInstance().getProxy());

        // a page the photo module hands back ("examplepage") opens in the app's web page
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putString("intent_common_pic_key_url", "http://127.0.0.1/example/1");
        // The page name must already be registered by onCreate; navigation starts from a plain
        // activity.
        Router.find("examplepage").navigate(screen, new NavigationRequest("examplepage", data));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParentCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL given under "intent_common_pic_key_url" reaches the web page as "load_url".
        assertEquals("http://127.0.0.1/example/1", page.getStringExtra("load_url"));
    }
}
