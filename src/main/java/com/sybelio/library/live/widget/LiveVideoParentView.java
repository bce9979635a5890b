package com.sybelio.library.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a video window puts its video surface into.
 */
public class LiveVideoParentView extends FrameLayout {

    public LiveVideoParentView(Context context) {
        super(context);
    }

    public LiveVideoParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
