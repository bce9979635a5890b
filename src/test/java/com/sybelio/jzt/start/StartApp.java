package com.sybelio.jzt.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * "Start the app": mvn -q test-compile exec:exec@start -Dsteps="..." runs this. It boots the app
 * under Robolectric (AppBoot, with the stand-in server) and follows it from the launcher.
 */
public final class StartApp {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppBoot.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
