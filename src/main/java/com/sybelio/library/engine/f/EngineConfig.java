package com.sybelio.library.engine.f;

import android.content.Context;

/**
 * Start-up state of the record engine: load() marks it initialised (RecordEngineFactory.init);
 * without it, the first engine made from a debuggable app warns once.
 */
public class EngineConfig {

    private static boolean loaded;
    private static boolean warned;

    public static void load() {
        loaded = true;
    }

    public static boolean shouldWarnUninitialized(Context context) {
        if (loaded || warned) {
            return false;
        }
        warned = true;
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
