package com.sybelio.jzt.infra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.sybelio.common.SdkStarter;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.skinlib.manager.SkinManager;

import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * What infra's tests share: the framework set up as the app's start does it, and waiting for work
 * that ends on the main thread.
 */
final class InfraTestSupport {

    private InfraTestSupport() {
    }

    /**
     * Each test runs in a new application, as a new process would: the framework is set up
     * again for it the way the app's start does (AppInitializer, SdkStarter, AppInitializer.init).
     */
    static void initFramework() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PreferenceUtils.init(app);
        SdkStarter.start();
        SkinManager.getInstance().init(app);
        // FileProvider keeps each authority's roots for the process; every test has new folders
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s).
     */
    static void await(Callable<Boolean> condition) throws Exception {
        AppThreads.await(condition, 10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(java.util.List<String> requests, String path) {
        int n = 0;
        for (String r : requests) {
            if (r.equals(path)) {
                n++;
            }
        }
        return n;
    }
}
