/*
 * Makes a single-line text view scroll its text endlessly whenever marquee is enabled, by
 * reporting itself as focused instead of waiting for real focus.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls (marquee) when it is too long, without needing focus.
 */
public class AlwaysMarqueeTextView extends TextView {

    private boolean marqueeEnabled = true;

    public AlwaysMarqueeTextView(Context context) {
        this(context, null);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    public void setMarqueeEnabled(boolean enabled) {
        marqueeEnabled = enabled;
        setEllipsize(enabled ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        setSelected(enabled);
    }

    /**
     * TextView runs its marquee only while focused. Answering with the flag lets it scroll without
     * focus, and when the flag is off the text is ellipsized at the end.
     */
    @Override
    public boolean isFocused() {
        return marqueeEnabled;
    }
}
