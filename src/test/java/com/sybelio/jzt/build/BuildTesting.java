package com.sybelio.jzt.build;

import android.app.Application;

import com.sybelio.app.AppInitializer;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.network.NetworkUtils;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** What part build's tests share: the start's framework set-up and waiting for answers. */
final class BuildTesting {

    /** The framework as MyApplication.initSdks sets it up, against an empty stand-in server. */
    static Application startFramework() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.initializeSimple(app, "17Parent", false, "");
        AppContextHolder.init(app);
        NetworkUtils.init(app);
        StubServer.get().store.clear();
        return app;
    }

    /** Runs the main looper until the condition holds (answers come from worker threads). */
    static void await(Callable<Boolean> done) throws Exception {
        AppThreads.await(done, 10);
    }

    private BuildTesting() {
    }
}
