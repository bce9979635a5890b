package com.example.kingsunlibrary.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The module's layout container for its reader's mode rows. */
public class PerLinearLayout extends LinearLayout {
    public PerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
