/*
 * Lays out video windows side by side in equal-width slots, with a divider between neighbours.
 * createSlots adds one weighted RelativeLayout slot per window, and attachWindows creates slots
 * for a list and puts each window into the slot at its index. resetSlots and clearSlotContents
 * detach the windows again; resetSlots also removes the slots themselves.
 */
package com.sybelio.library.live.widget.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybelio.library.live_module.R;

import java.util.List;

public class VideoStageListView extends LinearLayout {

    private static final int MAX_STAGE_COUNT = 7;

    public VideoStageListView(Context context) {
        super(context);
    }

    public VideoStageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoStageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoStageListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void createSlots(int count) {
        setOrientation(HORIZONTAL);
        // Dividers appear only between slots, never before the first slot or after the last.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_video_header_driver));
        setDividerPadding((int) getResources().getDimension(R.dimen.live_student_video_header_margin));

        // 画面所占空间按照比例进行填充
        for (int i = 0; i < count; i++) {
            // Giving every slot the same weight of 1 gives every slot the same width across the
            // row.
            LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            RelativeLayout listItem = new RelativeLayout(getContext());
            listItem.setLayoutParams(params);
            // Inserting at index i puts the new slots ahead of any children already present, so
            // without a prior resetSlots the old slots move to the end.
            addView(listItem, i);
        }
    }


    public void resetSlots(int count) {
        // 清空内容
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof RelativeLayout) {
                RelativeLayout listItem = (RelativeLayout) childView;
                // Windows are detached from their slots first so they can be added to another
                // parent later; removeAllViews on this layout alone would leave them inside the
                // discarded slots.
                listItem.removeAllViews();
            }
        }
        removeAllViews();
    }

    public void attachWindows(List<VideoWindowView> windows) {

        // The loop below only fills indexes below windows.size(), and those are exactly the slots
        // this call inserts at the front.
        createSlots(windows.size());

        for (int i = 0; i < getChildCount(); i++) {
            if (windows.size() > i) {
                View childView = getChildAt(i);
                if (childView instanceof RelativeLayout) {
                    // 填充布局
                    RelativeLayout listItem = (RelativeLayout) childView;
                    VideoWindowView windowView = windows.get(i);
                    // commitTarget below copies the window's target position and state over its
                    // current ones, so this value holds only until then.
                    windowView.setCurrentPosition(i);
                    windowView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Android rejects adding a view that already has a parent, so each window must
                    // first be detached from any earlier slot or board.
                    listItem.addView(windowView);
                    windowView.commitTarget();
                }
            }
        }
    }

    public void clearSlotContents() {
        // Keeps the empty slots, unlike resetSlots, so windows can be attached to the same slots
        // again.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof RelativeLayout) {
                RelativeLayout listItem = (RelativeLayout) childView;
                listItem.removeAllViews();
            }
        }
    }
}
