/*
 * A ViewPager whose paging can be switched off. While scrollable is false, it neither intercepts
 * nor handles touch events. On every intercept check it asks its parent not to intercept, so an
 * enclosing scroller does not take the gesture.
 */
package com.galveren.flippedjxb.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	PointF downPoint = new PointF();
	PointF lastPoint = new PointF();
	private boolean scrollable = true;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// An IllegalArgumentException thrown by the superclass during interception is swallowed
		// and treated as not intercepting.
		try {
			getParent().requestDisallowInterceptTouchEvent(true);
			return scrollable ? super.onInterceptTouchEvent(event) : false;

		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When scrolling is off the pager ignores touches, so it neither drags nor changes pages.
		return scrollable && super.onTouchEvent(event);
	}

	/**
	 * Takes effect on the next touch event. Turning it off in the middle of a gesture stops
	 * further drag handling.
	 */
	public void setScrollble(boolean scrollable) {
		this.scrollable = scrollable;
	}

}
