package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's text view (the settings rows' titles). */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
