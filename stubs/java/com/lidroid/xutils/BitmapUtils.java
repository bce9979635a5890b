/* Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, not served; the reader names it
 * com.a.a.a_2): called members only. display() shows a local picture file in an ImageView. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public void display(View view, String uri) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(BitmapFactory.decodeFile(uri));
        }
    }
}
