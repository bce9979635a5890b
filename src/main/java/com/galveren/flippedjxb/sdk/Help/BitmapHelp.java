package com.galveren.flippedjxb.sdk.Help;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/** The one picture loader of the SDK's screens. */
public class BitmapHelp {
    private static BitmapUtils bitmapUtils;

    public static synchronized BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context);
        }
        return bitmapUtils;
    }
}
