/*
 * Builds a vertical banner of two text rows in code and keeps it hidden until showError fills both
 * rows and picks its visibility. A call made for an activity that is missing or finishing changes
 * nothing, so the text of an earlier call stays in place.
 */
package com.sybelio.jzt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The banner on top of the home tab that tells of a server fault: a title and a text.
 */
public class CommonServerErrorView extends LinearLayout {

    private TextView titleView;
    private TextView textView;

    public CommonServerErrorView(Context context) {
        this(context, null);
    }

    public CommonServerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FFFFF3E0"));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#FFE65100"));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#FF5D4037"));
        addView(titleView);
        addView(textView);
        // Starts hidden; only showError can reveal it.
        setVisibility(GONE);
    }

    public void showError(Activity activity, boolean visible, String title, String text) {
        // Returns before touching the rows, so neither the texts nor the visibility change in this
        // case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        titleView.setText(title);
        textView.setText(text);
        setVisibility(visible ? VISIBLE : GONE);
    }
}
