/*
 * A centered text footer whose text, visibility and clickability all follow from the one
 * LoadMoreStatus set through setStatus; it starts hidden.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer of a paged list: hidden, "tap to load more", or loading.
 */
public class CustomFooterLoadMoreView extends TextView {

    public enum LoadMoreStatus {
        enLoadMoreStatusHide, enLoadMoreStatusClick, enLoadMoreStatusLoading
    }

    private LoadMoreStatus status = LoadMoreStatus.enLoadMoreStatusHide;

    public CustomFooterLoadMoreView(Context context) {
        this(context, null);
    }

    public CustomFooterLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        // 12 dp of vertical padding in pixels, e.g. 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setStatus(LoadMoreStatus.enLoadMoreStatusHide);
    }

    public LoadMoreStatus getStatus() {
        return status;
    }

    public void setStatus(LoadMoreStatus status) {
        this.status = status;
        setVisibility(status == LoadMoreStatus.enLoadMoreStatusHide ? GONE : VISIBLE);
        // Hide also gets the tap text, unseen while the footer is gone; only Loading shows the
        // loading text.
        setText(status == LoadMoreStatus.enLoadMoreStatusLoading ? "正在加载..." : "点击加载更多");
        // Clickability follows the state: after each setStatus call only the tap state takes
        // clicks.
        setClickable(status == LoadMoreStatus.enLoadMoreStatusClick);
    }
}
