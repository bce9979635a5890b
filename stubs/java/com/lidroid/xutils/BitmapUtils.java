/* Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, not served; the code names it
 * com.c.a.a_2): called members only. display hands the picture (a file path or an address) to
 * Glide 3, which loads and shows it. */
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

    public void display(ImageView view, String uri) {
        if (uri != null && uri.startsWith("/")) {
            Glide.with(context).load(new File(uri)).into(view);
        } else {
            Glide.with(context).load(uri).into(view);
        }
    }
}
