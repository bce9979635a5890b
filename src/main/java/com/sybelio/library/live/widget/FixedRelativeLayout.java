/*
 * RelativeLayout that, on API level KITKAT_WATCH and above, records the left, top and right system
 * window insets it receives and then passes them on to RelativeLayout's default fitting;
 * getSystemInsets exposes the recorded values.
 */
package com.sybelio.library.live.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FixedRelativeLayout extends RelativeLayout {
    /**
     * Indexes 0, 1 and 2 hold left, top and right; index 3 is never assigned and stays 0.
     */
    private int[] systemInsets = new int[4];

    public FixedRelativeLayout(Context context) {
        super(context);
    }

    public FixedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final int[] getSystemInsets() {
        // Returns the live array, not a copy, so callers see later updates and can also overwrite
        // it.
        return systemInsets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Remember the left, top and right insets before the default handling
            systemInsets[0] = insets.left;
            systemInsets[1] = insets.top;
            systemInsets[2] = insets.right;
            return super.fitSystemWindows(insets);
        } else {
            // Below that API level nothing is recorded and the array keeps its earlier values.
            return super.fitSystemWindows(insets);
        }
    }
}
