package com.galveren.flippedjxb.sdk.helper;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/** The reader's one image loader for its page pictures. */
public class DataManager {
    private static BitmapUtils imageLoader;

    public static synchronized BitmapUtils getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new BitmapUtils(context.getApplicationContext());
        }
        return imageLoader;
    }
}
