/*
 * Builds one BitmapUtils on the first request and hands that same instance to every later caller.
 */
package com.galveren.flippedjxb.sdk.Help;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * The picture loader that the SDK's lists share.
 */
public class BitmapHelp {
    private static BitmapUtils bitmapUtils;

    public static synchronized BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            // Built from the application context, so the shared loader holds no screen alive.
            bitmapUtils = new BitmapUtils(context.getApplicationContext());
        }
        return bitmapUtils;
    }
}
