/*
 * Places video windows freely over a board area, at positions taken from each window's participant
 * and scaled to the size given by setBoardSize. Clipping is turned off so windows near an edge can
 * draw past this view's bounds. setBoardSize must be called first; until then both sizes are 0 and
 * every window lands at the top-left corner. layoutWindows attaches a batch of windows and commits
 * their stage. placeWindow moves one window and raises it above the others. All windows get one
 * fixed size from dimension resources.
 */
package com.sybelio.library.live.widget.rtcvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.socket.kodec.Point;

import java.util.List;

/**
 * Custom Layout For Student Outboard Videos
 */
@Deprecated
public class VideoStageOutBoardView extends RelativeLayout {

    /**
     * the container content width
     */
    private int boardWidth;
    /**
     * the container content height
     */
    private int boardHeight;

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

    public VideoStageOutBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    @TargetApi(21)
    public VideoStageOutBoardView(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setClipChildren(false);
        this.setClipToPadding(false);
        // Only this API 21 constructor also turns off outline clipping.
        this.setClipToOutline(false);
    }

    public void setBoardSize(int width, int height) {
        this.boardWidth = width;
        this.boardHeight = height;

    }

    /**
     * Removes every child, so that a following layoutWindows can attach windows afresh.
     */
    public void clearViews(List<VideoWindowView> windowView) {
        removeAllViews();
    }

    /**
     * Windows are attached with addView and no parent check, so they must not already be children;
     * clearViews is called first for this reason.
     */
    public void layoutWindows(List<VideoWindowView> windowViews) {
        int forceWidth = (int) getResources().getDimension(R.dimen.live_student_video_max_width);
        int forceHeight =
                (int) getResources().getDimension(R.dimen.live_student_video_max_height);
        int startX = boardWidth;
        int startY = boardHeight;

        // Place each window at its position scaled to the board size
        for (VideoWindowView view : windowViews) {
            // Each window needs a bound participant with a position, because the point is read
            // without a null check.
            Point point = view.getPosition();
            // Coordinates are ten-thousandths of the board. For example, a 1200x800 board and the
            // point (2500, 5000) give left 300 and top 400. Multiplying before dividing keeps the
            // precision that integer division would otherwise lose.
            int left = startX * LiveUtils.unboxIntOrZero(point.x) / 10000;
            int top = startY * LiveUtils.unboxIntOrZero(point.y) / 10000;
            MarginLayoutParams margins =
                    new MarginLayoutParams(new RelativeLayout.LayoutParams(forceWidth, forceHeight));
            margins.setMargins(left, top, 0, 0);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(margins);
            p.width = forceWidth;
            p.height = forceHeight;
            view.setLayoutParams(p);
            addView(view);
            // VideoWindowView overrides bringToFront so that its video surface is raised together
            // with the view.
            view.bringToFront();
            view.commitStage();
        }
    }

    public void placeWindow(VideoWindowView windowView) {
        int startX = boardWidth;
        int startY = boardHeight;
        int forceWidth = (int) getResources().getDimension(R.dimen.live_student_video_max_width);
        int forceHeight =
                (int) getResources().getDimension(R.dimen.live_student_video_max_height);

        Point point = windowView.getPosition();
        int left = startX * LiveUtils.unboxIntOrZero(point.x) / 10000;
        int top = startY * LiveUtils.unboxIntOrZero(point.y) / 10000;
        MarginLayoutParams margins =
                new MarginLayoutParams(new RelativeLayout.LayoutParams(forceWidth, forceHeight));
        margins.setMargins(left, top, 0, 0);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(margins);
        p.width = forceWidth;
        p.height = forceHeight;
        windowView.setLayoutParams(p);
        // Removing and then adding leaves the window attached exactly once and last in child
        // order, so it draws above its siblings. This holds whether or not it was already a child.
        removeView(windowView);
        addView(windowView);
        windowView.bringToFront();

    }

    public void destroy() {
        this.removeAllViews();
        LiveLog.logInfo(this.getClass().getSimpleName() + " onDestroy~~~~");
    }
}
