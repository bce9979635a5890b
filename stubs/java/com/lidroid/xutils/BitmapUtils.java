/* Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, not served by any registry): called
 * members only. The zoom reader creates one and calls nothing on it. */
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    public BitmapUtils(Context context) {
    }
}
