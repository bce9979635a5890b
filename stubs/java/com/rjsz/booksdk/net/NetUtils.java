/* Stand-in for the Renjiao textbook SDK's network helpers (com.rjsz.booksdk, not served by any
 * registry): called members only. There is no book server here, so its address is empty. */
package com.rjsz.booksdk.net;

import android.content.Context;

import okhttp3.OkHttpClient;

public class NetUtils {
    public static OkHttpClient getOkHttpClient(Context context) {
        return new OkHttpClient();
    }

    public static String getBaseHttpsUrl(Context context) {
        return "";
    }
}
