/*
 * Arranges video windows in one horizontal row, centred along the longer side of this layout. Each
 * window is sized to the cached short side as its height, with a 4:3 width. updateSizes must run
 * once the view has been measured and before layoutRow, because layoutRow reads only the cached
 * sides. removeViewsNotIn drops windows that are no longer shown. layoutRow then positions the
 * windows, attaches any that are new and commits their stage.
 */
package com.sybelio.library.live.widget.rtcvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom Layout For Student List Videos
 */
@Deprecated
public class VideoStageListView extends RelativeLayout {

    /**
     * Width-to-height ratio of each window: a 300 px short side gives windows (int)(4/3 * 300) =
     * 400 px wide.
     */
    private static final float ASPECT_RATIO = 4 / 3.f;
    private int longSide;
    private int shortSide;

    public VideoStageListView(Context context) {
        super(context);
    }


    public VideoStageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoStageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public VideoStageListView(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each side is captured only while it is still 0, so the first call after layout fixes both
     * values and later resizes are ignored. A call made before measurement stores 0, so the next
     * call tries again.
     */
    public void updateSizes() {
        if (longSide == 0) {
            longSide = getWidth() > getHeight() ? getWidth() : getHeight();
        }

        if (shortSide == 0) {
            shortSide = getWidth() > getHeight() ? getHeight() : getWidth();
        }

    }

    public void removeViewsNotIn(List<VideoWindowView> visibleWindows) {

        // The windows to drop are collected first, because removing by index inside the loop would
        // shift later children and skip some. Every child is cast to VideoWindowView.
        List<VideoWindowView> removedWindows = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            VideoWindowView v = (VideoWindowView) getChildAt(i);
            if (!visibleWindows.contains(v)) {
                removedWindows.add(v);
            }
        }

        for (VideoWindowView w : removedWindows) {
            this.removeView(w);
        }
        removedWindows.clear();
    }

    public void layoutRow(List<VideoWindowView> windowses) {
        // Snapshot of the current children, so windows that are already attached are only
        // repositioned and not added a second time; addView throws for a view that already has a
        // parent.
        List<VideoWindowView> existClone = new ArrayList<>();
        for (int i = 0; i < this.getChildCount(); i++) {
            VideoWindowView v = (VideoWindowView) this.getChildAt(i);
            existClone.add(v);
        }

        // Compute Width & Height
        int forceHeight = shortSide;
        int forceWidth = (int) (ASPECT_RATIO * forceHeight);
        int padding =
                (int) getResources().getDimension(R.dimen.live_student_video_header_margin);
        // Total row width. For example, 3 windows of 400 px with 20 px padding give 1240 px; with
        // longSide 1600, baseLeft is 180 and the windows start at 180, 600 and 1020.
        int subLeft = forceWidth * windowses.size() + padding * (windowses.size() - 1);
        int baseLeft = (longSide - subLeft) / 2;
        for (int i = 0; i < windowses.size(); i++) {
            VideoWindowView view = windowses.get(i);
            MarginLayoutParams margins =
                    new MarginLayoutParams(new RelativeLayout.LayoutParams(forceWidth, forceHeight));

            margins.setMargins(baseLeft + ((forceWidth + padding) * i), 0, 0, 0);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(margins);
            p.width = forceWidth;
            p.height = forceHeight;
            view.setLayoutParams(p);
            if (!existClone.contains(view)) {
                // do not add child exist in parent
                this.addView(view);
            }
            // Makes the window's pending stage its current stage now that it is placed.
            view.commitStage();
        }
        existClone.clear();
    }

    public void destroy() {
        removeAllViews();
        LiveLog.logInfo(this.getClass().getSimpleName() + " onDestroy~~~~");
    }
}
