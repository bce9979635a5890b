/*
 * Lets the user drag the original-text box vertically: the left margin is kept and the top margin
 * follows the finger.
 */
package com.galveren.flippedjxb.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/** Dragging the original-text box moves it up and down within the picture area. */
class TouchListener implements View.OnTouchListener {
    final YuanWenRelaitive view;

    TouchListener(YuanWenRelaitive view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.popupView.getLayoutParams();
        int rawY = (int) event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Remembers how far below the box's top the finger landed, so the box does not jump to
            // the finger.
            view.touchOffset = rawY - lp.topMargin;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Clamped between 0 and screenHeight minus the box's height: with a screen of 1000, a
            // box of 300, rawY 900 and offset 50, the result is 850, cut to 700.
            int y = Math.max(0, Math.min(rawY - view.touchOffset, view.screenHeight - view.popupView.getHeight()));
            view.setViewPosition(view.popupView, lp.leftMargin, y);
        }
        // Consuming every event is what keeps the MOVE events coming after DOWN.
        return true;
    }
}
