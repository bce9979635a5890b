package com.sybelio.library.recordengine;

import android.content.Context;

/**
 * Makes the record engines' recorders; init (at app start) keeps the application context that
 * they record with.
 */
public class RecorderFactory {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
