/* TalkFun SDK stand-in (com.talkfun.utils, not served): screen units. */
package com.talkfun.utils;

import android.content.Context;

public final class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private ScreenUtils() {
    }
}
