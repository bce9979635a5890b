package com.sybelio.jzt.testing;

import com.sybelio.stubserver.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner of the app's tests and of the start command: starts the stand-in back end
 * (stubs/server) on 127.0.0.1 and points the app's server setting (system property
 * {@code jzt.server}) at it before the app boots. The server's classes are shared with the
 * sandbox, so a test can read and set the server's state directly.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final String SERVER_PROPERTY = "jzt.server";

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty(SERVER_PROPERTY, StubServer.get().baseUrl());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.sybelio.stubserver")
                .build();
    }
}
