/*
 * Keeps the touch start point in the activity's touchStartX and touchStartY, then on each move
 * measures the distance along the dominant axis against paddingPx and passes it to the activity's
 * seek, volume or brightness methods.
 */
package com.galveren.flippedjxb.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the video: a tap shows the controls; a sideways swipe seeks, an up/down swipe on the
 * right half changes the volume and on the left half the brightness (only once past paddingPx).
 */
class VideoTouchListener implements View.OnTouchListener {
    final VideoActivity activity;

    VideoTouchListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchStartX = event.getX();
                activity.touchStartY = event.getY();
                activity.showControls();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - activity.touchStartX;
                float dy = event.getY() - activity.touchStartY;
                // The longer axis wins, so a diagonal drag changes only one thing; a tie counts as
                // vertical.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) > activity.paddingPx) {
                        if (dx > 0) activity.seekForward(dx);
                        else activity.seekBackward(-dx);
                        // Moving the start point means each step passes only the new distance:
                        // with paddingPx 20, a drag to 25px seeks forward by 25, then 20px more
                        // are needed before the next seek.
                        activity.touchStartX = event.getX();
                    }
                } else if (Math.abs(dy) > activity.paddingPx) {
                    // The side is chosen by where the touch began, not where it is now; videoWidth
                    // / 2 is integer division.
                    boolean right = activity.touchStartX > activity.videoWidth / 2;
                    if (dy < 0) {
                        if (right) activity.increaseVolume(-dy);
                        else activity.increaseBrightness(-dy);
                    } else {
                        if (right) activity.decreaseVolume(dy);
                        else activity.decreaseBrightness(dy);
                    }
                    activity.touchStartY = event.getY();
                }
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets the later move events reach
        // this listener.
        return true;
    }
}
