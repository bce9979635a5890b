/* Stand-in for the Renjiao textbook SDK's environment switch (com.rjsz.booksdk, not served by
 * any registry): called members only. */
package com.rjsz.booksdk;

import android.content.Context;

public class EnvConfig {
    private static boolean test;

    public static void setEnv(Context context, boolean testEnvironment) {
        test = testEnvironment;
    }
}
