package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The "loading" cover of the picture pages: a spinner in the middle, shown while pictures load.
 */
public class PaperLoadingView extends FrameLayout {

    public PaperLoadingView(Context context) {
        this(context, null);
    }

    public PaperLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(-2, -2, Gravity.CENTER));
    }
}
