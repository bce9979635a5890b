/* Stand-in for the Renjiao textbook SDK's preference helper (com.rjsz.booksdk, not served):
 * called members only; values go to the SDK's own shared preferences file. */
package com.rjsz.booksdk;

import android.content.Context;

public class PreferenceUtil {
    private static final String FILE = "rjsz_booksdk";

    public static void setSharePref(Context context, String key, int value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
