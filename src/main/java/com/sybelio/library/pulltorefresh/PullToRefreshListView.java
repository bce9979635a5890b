/*
 * Puts a ListView inside the platform swipe-to-refresh layout and adds a centered text header
 * above the rows as the hint. The layout's own refresh callback redraws the hint and then passes
 * the list and current mode to the listener set here. The caller ends the refresh with
 * onRefreshComplete. Every label or mode setter redraws the hint through showHint, so the header
 * always matches the current state.
 */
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
 * A list that refreshes on a pull from the top: it asks its listener, which calls
 * onRefreshComplete when done. A hint line on top shows the pull label, or the refreshing label
 * while a refresh runs.
 */
public class PullToRefreshListView extends SwipeRefreshLayout {

    /** Asked to refresh the list. */
    public interface OnRefreshListener {
        void onRefresh(ListView listView, PullMode mode);
    }

    private final ListView listView;
    private final TextView hint;
    private PullMode mode = PullMode.PULL_FROM_START;
    private OnRefreshListener listener;
    private String pullLabel = "";
    private String refreshingLabel = "";
    private String lastUpdatedLabel = "";

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        // The header is added before any adapter is set, which older platform versions require;
        // passing false makes the hint row unselectable.
        listView.addHeaderView(hint, null, false);
        // -1 is MATCH_PARENT on both sides, so the list fills the layout and is its only child and
        // scroll target.
        addView(listView, new LayoutParams(-1, -1));
        // This calls super because this class overloads setOnRefreshListener with its own
        // interface; the platform listener is bound once here and forwards to the separately
        // stored listener.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout has already marked itself refreshing by this point, so showHint picks
                // the refreshing label.
                showHint();
                if (listener != null) {
                    listener.onRefresh(listView, mode);
                }
            }
        });
        // All labels start empty, so the hint starts hidden (GONE).
        showHint();
    }

    private void showHint() {
        // For example, pullLabel "Pull" and lastUpdatedLabel "Today" give "Pull\nToday". An empty
        // lastUpdatedLabel adds no second line.
        String text = isRefreshing() ? refreshingLabel : pullLabel;
        if (lastUpdatedLabel.length() > 0) {
            text = text + "\n" + lastUpdatedLabel;
        }
        hint.setText(text);
        // The hint is hidden when the text is empty or the mode is DISABLED, whatever the labels
        // hold.
        hint.setVisibility(text.length() > 0 && mode != PullMode.DISABLED ? VISIBLE : GONE);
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

    public void onRefreshComplete() {
        // Refreshing is cleared first so that showHint returns to the pull label.
        setRefreshing(false);
        showHint();
    }

    public void setMode(PullMode mode) {
        this.mode = mode;
        // Disabling the layout stops the swipe gesture. PULL_FROM_START and BOTH both leave it
        // enabled and behave the same.
        setEnabled(mode != PullMode.DISABLED);
        showHint();
    }

    public void setCurrentMode(PullMode mode) {
        setMode(mode);
    }

    public void setPullLabel(String label) {
        // A null label is stored as "", so showHint's length checks never see null; the same holds
        // for the other labels.
        pullLabel = label == null ? "" : label;
        showHint();
    }

    public void setRefreshingLabel(String label) {
        refreshingLabel = label == null ? "" : label;
        showHint();
    }

    /**
     * The platform pull has no separate release stage: the label describes the hint for
     * accessibility.
     */
    public void setReleaseLabel(String label) {
        hint.setContentDescription(label);
    }

    public void setLastUpdatedLabel(String label) {
        lastUpdatedLabel = label == null ? "" : label;
        showHint();
    }
}
