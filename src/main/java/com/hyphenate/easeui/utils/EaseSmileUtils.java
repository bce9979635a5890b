package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/** A message's text for a chat row (expressions are sent as their own characters, so shown as they are). */
public final class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }

    private EaseSmileUtils() {
    }
}
