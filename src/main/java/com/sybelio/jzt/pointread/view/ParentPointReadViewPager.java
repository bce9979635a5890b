/*
 * Extends the support ViewPager with a flag. When the flag is false, both touch callbacks report
 * the event as not handled, so the pager neither takes a drag from its children nor scrolls
 * itself.
 */
package com.sybelio.jzt.pointread.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose finger swiping can be turned off (pages then change only by code). */
public class ParentPointReadViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public ParentPointReadViewPager(Context context) {
        super(context);
    }

    public ParentPointReadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when swiping is disabled super is never called and the pager's
        // drag tracking never sees the gesture.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
