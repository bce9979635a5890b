package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An invisible view that tells when the soft keyboard comes and goes: the window shrinks or grows
 * by more than a quarter of its height. Shown reports how far the layout was pushed up, hidden
 * how much it grew back; every other layout change is passed on as is.
 */
public class SoftKeyBoardSatusView extends View {
    private KeyboardStateListener listener;

    public SoftKeyBoardSatusView(Context context) {
        super(context);
    }

    public SoftKeyBoardSatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0) {
            return;
        }
        int change = oldh - h;
        int threshold = Math.max(h, oldh) / 4;
        if (change > threshold) {
            listener.onKeyboardShown(change);
        } else if (-change > threshold) {
            listener.onKeyboardHidden(-change);
        } else {
            listener.onLayoutChanged(w, h, oldw, oldh);
        }
    }

    public interface KeyboardStateListener {
        void onKeyboardHidden(int change);

        void onKeyboardShown(int offset);

        void onLayoutChanged(int l, int t, int oldl, int oldt);
    }
}
