package com.sybelio.jzt.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sybelio.download.CacheResource;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.network.api.BaseNetworkRequest;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Waiting in tests: for the app's worker threads, or for a condition on the main looper. */
public final class AppThreads {

    /**
     * Lets the app's requests and downloads end and their answers run on the main looper, so that
     * none lands in the next step or the next test (a late answer rewrites the account, the cached
     * splash ad, ...).
     */
    public static void settle() throws Exception {
        ThreadPoolExecutor[] workers = {
                ReflectionHelpers.getStaticField(RequestManager.class, "WORKER"),
                ReflectionHelpers.getStaticField(BaseNetworkRequest.class, "WORKER"),
                ReflectionHelpers.getField(CacheResource.getInstance(), "executor")};
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 3; ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's threads were still busy after 30 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            boolean idle = true;
            for (ThreadPoolExecutor worker : workers) {
                idle &= worker.getActiveCount() == 0 && worker.getQueue().isEmpty();
            }
            quiet = idle ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after the given seconds. */
    public static void await(Callable<Boolean> done, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within " + seconds + " s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private AppThreads() {
    }
}
