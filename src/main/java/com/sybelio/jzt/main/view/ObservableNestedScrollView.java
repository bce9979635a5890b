package com.sybelio.jzt.main.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A NestedScrollView that reports its scroll position (with whether it moves back toward the
 * top) and when a drag starts and ends, so the tabs can fade their title bars in.
 */
public class ObservableNestedScrollView extends NestedScrollView {

    public interface ScrollListener {
        void onScrollChanged(int x, int y, boolean towardTop);

        void onScrollStart();

        void onScrollEnd();
    }

    private ScrollListener scrollListener;

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, t < oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                scrollListener.onScrollStart();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollListener.onScrollEnd();
            }
        }
        return super.onTouchEvent(ev);
    }
}
