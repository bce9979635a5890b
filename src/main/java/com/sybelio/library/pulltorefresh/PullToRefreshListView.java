package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.library.pulltorefresh.internal.PullMode;

/**
 * A list whose top can be pulled down to load more (older) items: the listener's onRefresh runs
 * with {@link PullMode#PULL_FROM_START}, and {@link #onRefreshComplete()} ends the pull. A header
 * line shows the pull / refreshing label.
 */
public class PullToRefreshListView extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(ListView listView, PullMode mode);
    }

    private final ListView listView;
    private final TextView header;
    private OnRefreshListener listener;
    private PullMode mode = PullMode.PULL_FROM_START;
    private PullMode currentMode = PullMode.PULL_FROM_START;
    private CharSequence pullLabel = "";
    private CharSequence refreshingLabel = "";
    private CharSequence releaseLabel = "";
    private CharSequence lastUpdatedLabel = "";

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        listView.addHeaderView(header, null, false);
        addView(listView);
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                header.setText(refreshingLabel);
                if (listener != null) {
                    listener.onRefresh(listView, currentMode);
                } else {
                    onRefreshComplete();
                }
            }
        });
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Which pulls are allowed: DISABLED turns pulling off. */
    public void setMode(PullMode mode) {
        this.mode = mode;
        setEnabled(mode != PullMode.DISABLED);
    }

    public PullMode getMode() {
        return mode;
    }

    /** The direction the next pull reports. */
    public void setCurrentMode(PullMode mode) {
        currentMode = mode;
    }

    public void onRefreshComplete() {
        setRefreshing(false);
        header.setText(pullLabel);
    }

    public void setPullLabel(CharSequence label) {
        pullLabel = label;
        if (!isRefreshing()) header.setText(label);
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
        if (isRefreshing()) header.setText(label);
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }
}
