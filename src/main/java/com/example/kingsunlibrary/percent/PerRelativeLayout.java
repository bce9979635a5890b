package com.example.kingsunlibrary.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The module's layout container for its reader panels. */
public class PerRelativeLayout extends RelativeLayout {
    public PerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
