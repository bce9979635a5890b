package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A layout that tells its listener its new bounds after each layout pass (e.g. when the keyboard opens). */
public class ResizeLayout extends LinearLayout {

    public interface ResizeListener {
        void onLayoutChange(int left, int top, int right, int bottom);
    }

    private ResizeListener listener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResizeListener(ResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && listener != null) {
            listener.onLayoutChange(l, t, r, b);
        }
    }
}
