package com.sybelio.jzt.livestream.talkfun.view;

import android.content.Context;
import android.util.AttributeSet;

/** The input bar of the full-screen live page (over the video, beside its buttons). */
public class FullScreenInputBarView extends InputBarView {
    public FullScreenInputBarView(Context context) {
        super(context);
    }

    public FullScreenInputBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
