/*
 * Places video windows freely on a board by turning each window's stream position into margins
 * based on the board's current size. layoutWindows adds a whole list and commits each window's
 * target state. placeWindow moves one window to its spot and brings it to the front, and
 * clearViews or resetBoard remove everything. Clipping is turned off so windows can draw beyond
 * the board's bounds.
 */
package com.sybelio.library.live.widget.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.library.live_module.R;
import com.sybelio.library.live.socket.kodec.Point;
import com.sybelio.library.live_module.util.LiveMediaUtils;

import java.util.List;

public class VideoStageOutBoardView extends RelativeLayout {

    public VideoStageOutBoardView(Context context) {
        super(context);
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    public VideoStageOutBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    public VideoStageOutBoardView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoStageOutBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setClipChildren(false);
        this.setClipToPadding(false);
        this.setClipToOutline(false);
    }

    public void clearViews() {
        removeAllViews();
    }

    public void layoutWindows(List<VideoWindowView> windows) {
        // Width and height are read at call time, so calling this before the board has been laid
        // out gives 0 for both and puts every window at the top-left.
        final int width = getWidth();
        final int height = getHeight();
        final int itemWidth = (int) getResources().getDimension(R.dimen.live_student_video_max_width);
        final int itemHeight = (int) getResources().getDimension(R.dimen.live_student_video_max_height);
        for (VideoWindowView view : windows) {
            Point p = view.getStreamInfo().getPosition();
            // Multiplying before dividing keeps precision: an x of 2500 on a 1200px board gives
            // 2500 * 1200 / 10000 = 300.
            int left = LiveMediaUtils.toInt(p.x) * width / 10000;
            int top = LiveMediaUtils.toInt(p.y) * height / 10000;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            // The right and bottom margins take up the rest of the space so the fixed-size item
            // stays in place. With width 1200, item width 200 and left 300, the right margin is
            // 700. It becomes negative when the item would pass the edge.
            params.setMargins(left, top, width - itemWidth - left, height - itemHeight - top);
            view.setLayoutParams(params);
            addView(view);
            // Copies the window's target position and state into its current ones once the window
            // is attached.
            view.commitTarget();
        }
    }

    public void placeWindow(VideoWindowView window) {
        final int width = getWidth();
        final int height = getHeight();
        final int itemWidth = (int) getResources().getDimension(R.dimen.live_student_video_max_width);
        final int itemHeight = (int) getResources().getDimension(R.dimen.live_student_video_max_height);
        Point p = window.getStreamInfo().getPosition();
        int left = LiveMediaUtils.toInt(p.x) * width / 10000;
        int top = LiveMediaUtils.toInt(p.y) * height / 10000;
        // Rebuilding the window's rounded container first re-applies clipping and z-order to any
        // surface the window already holds.
        window.rebuildContainer();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        params.setMargins(left, top, width - itemWidth - left, height - itemHeight - top);
        window.setLayoutParams(params);
        // Removing and re-adding the window puts it last among the children, so it is drawn above
        // the others.
        removeView(window);
        addView(window);
    }

    /**
     * 重置board
     */
    public void resetBoard() {
        clearViews();
    }
}
