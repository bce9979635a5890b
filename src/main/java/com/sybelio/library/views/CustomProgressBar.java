/*
 * Shows or hides a spinner that has no progress value.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A spinning loading indicator that shows while loading.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indeterminate mode keeps it spinning without any progress value.
        setIndeterminate(true);
    }

    public void startLoading() {
        setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        // GONE also frees the layout space that the spinner took.
        setVisibility(View.GONE);
    }
}
