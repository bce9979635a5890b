/*
 * TextView that always reports itself as focused and ignores loss of focus, so focus-dependent
 * TextView behaviour, such as marquee scrolling, keeps running while another view or window holds
 * focus.
 */
package com.sybelio.library.live.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用于跑马灯显示
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,Rect previouslyFocusedRect) {
        // Only a gain of focus reaches TextView; a loss is swallowed, so TextView's focus-loss
        // handling never runs.
        if(focused){
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * 窗口是否有焦点变化
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Likewise, a window losing focus is not passed on.
        if(hasWindowFocus){
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
