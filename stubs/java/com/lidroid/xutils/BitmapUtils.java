/* Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, not served by any registry; the code
 * also names it com.c.a.a_2, com.image.loader.BitmapUtils2 and com.bitmap.cache.BitmapUtils2):
 * called members only. Shows a picture, a local file or an http address, in an ImageView; the
 * loading and caching are handed on to Glide. */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The disk cache folder is Glide's own; the given one is not used. */
    public BitmapUtils(Context context, String diskCachePath) {
        this(context);
    }

    public void display(ImageView container, String uri) {
        if (uri == null || uri.isEmpty()) {
            return;
        }
        if (uri.startsWith("http")) {
            Glide.with(context).load(uri).into(container);
        } else {
            Glide.with(context).load(new File(uri)).into(container);
        }
    }
}
