package com.sybelio.jzt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The me tab's scroll view: reports each scroll position and whether it moves back toward the
 * top, so the tab can fade its title bar in.
 */
public class ParentDropZoomScrollView extends ScrollView {

    public interface ScrollListener {
        void onScroll(int l, int t, boolean upwardOrDownward);
    }

    private ScrollListener scrollListener;

    public ParentDropZoomScrollView(Context context) {
        super(context);
    }

    public ParentDropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, t < oldt);
        }
    }
}
