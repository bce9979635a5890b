package com.sybelio.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Where downloads get their OkHttp client settings: a custom builder when one is held, else the
 * default one.
 */
public final class OkHttpProvider {
    private static OkHttpClient.Builder customBuilder;

    private OkHttpProvider() {
    }

    /** The custom builder, or null. */
    public static synchronized OkHttpClient.Builder getCustomBuilder() {
        return customBuilder;
    }

    public static OkHttpClient.Builder getDefaultBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
    }
}
