/*
 * One Gson shared by every caller; Gson is thread-safe, so concurrent use needs no locking.
 */
package com.sybelio.utils;

import com.google.gson.Gson;

/**
 * The shared Gson instance.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
