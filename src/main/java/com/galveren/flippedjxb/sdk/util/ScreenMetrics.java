package com.galveren.flippedjxb.sdk.util;

import android.content.Context;

/** Screen sizes and unit conversions of the reader's screens. */
public class ScreenMetrics {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
