/*
 * Builds its own view tree in the constructor: a SwipeRefreshLayout holding a ListView with a
 * load-more footer, and an error/loading cover stacked over it in the same frame. User gestures
 * become loadData calls on a single LayoutChangeListener. A pull-down sends refresh with loading
 * 0, a footer tap sends the next-page mode, and a retry without its own listener sends refresh
 * with loading 1 while the cover shows loading. The caller reports results back through the
 * footer-status, cover-state and refresh-complete setters, many of which are aliases of one
 * another.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.internal.PullMode;

/**
 * A paged list: pull down to refresh, a footer to load the next page, and a loading / error
 * cover. It asks its LayoutChangeListener for the data (mode 1 refresh, 2 next page).
 */
public class PullToRefrushFrameLayout extends FrameLayout {

    /** The error cover's retry. */
    public interface OnErrorButtonClickListener {
        void onErrorButtonClick();
    }

    private final SwipeRefreshLayout swipe;
    private final ListView listView;
    private final CustomFooterLoadMoreView footer;
    private final CustomErrorInfoView errorView;
    private LayoutChangeListener loadListener;
    private OnErrorButtonClickListener errorButtonListener;

    public PullToRefrushFrameLayout(Context context) {
        this(context, null);
    }

    public PullToRefrushFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        footer = new CustomFooterLoadMoreView(context);
        // Passing isSelectable false keeps item clicks off the footer. The footer is added here in
        // the constructor, before any adapter that setAdapter passes in.
        listView.addFooterView(footer, null, false);
        // -1 is MATCH_PARENT, for both width and height.
        swipe.addView(listView, new LayoutParams(-1, -1));
        addView(swipe, new LayoutParams(-1, -1));
        errorView = new CustomErrorInfoView(context);
        // Added after the swipe layout, so in this FrameLayout the cover draws on top of the list.
        addView(errorView, new LayoutParams(-1, -1));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down asks for the first page with loading 0, while the cover's retry
                // passes 1; what the two values mean is left to the listener.
                load(LayoutChangeListener.MODE_REFRESH, 0);
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer switches to its loading state at once, before the listener is asked
                // for the next page.
                footer.setStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
                load(LayoutChangeListener.MODE_LOAD_MORE, 0);
            }
        });
        errorView.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set error-button listener takes over the retry completely: no load request is
                // made here and the cover state is left to that listener.
                if (errorButtonListener != null) {
                    errorButtonListener.onErrorButtonClick();
                } else {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    load(LayoutChangeListener.MODE_REFRESH, 1);
                }
            }
        });
    }

    /**
     * Requests are dropped silently while no load listener is set.
     */
    private void load(int mode, int loading) {
        if (loadListener != null) {
            loadListener.loadData(mode, loading);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void addHeaderView(View header) {
        listView.addHeaderView(header);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Only one load listener is kept. This method, setPageLoadListener and
     * setOnYearMonthChangeListener each replace the previous one.
     */
    public void setLoadDataListener(LayoutChangeListener listener) {
        loadListener = listener;
    }

    public void setPageLoadListener(LayoutChangeListener listener) {
        setLoadDataListener(listener);
    }

    /**
     * A listener that takes the load requests as (mode, loading) year-month changes.
     */
    public void setOnYearMonthChangeListener(final OnYearMonthChangeListener listener) {
        setLoadDataListener(new LayoutChangeListener() {
            @Override
            public void loadData(int mode, int loading) {
                listener.onYearMonthChanged(mode, loading);
            }
        });
    }

    /**
     * Back to the start: pulling on, no footer, no cover.
     */
    public void init() {
        setPullEnabled(true);
        setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
        setErrorViewState(CustomErrorInfoView.ErrorViewState.SUCCESS);
    }

    public void setOnErrorButtonClickListener(OnErrorButtonClickListener listener) {
        errorButtonListener = listener;
    }

    /** A pull-down now goes to this listener instead of the load listener's refresh. */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setOnRefreshListener(listener);
    }

    public void onRefreshComplete() {
        // Only hides the pull spinner. The footer and cover states are separate and have to be set
        // through their own methods.
        swipe.setRefreshing(false);
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    /** After count entries were put before the shown ones, keeps the one shown first in view, offset px from the top. */
    public void updatePagination(int count, int offset) {
        // Positions count any header views added through addHeaderView. With one header, for
        // example, count has to include it for the same row to stay in place.
        listView.setSelectionFromTop(count, offset);
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }

    public void setPullEnabled(boolean enabled) {
        swipe.setEnabled(enabled);
    }

    public void setMode(PullMode mode) {
        // Any mode other than DISABLED simply enables pulling; the mode's direction is not used.
        setPullEnabled(mode != PullMode.DISABLED);
    }

    public void setPullMode(PullMode mode) {
        setMode(mode);
    }

    public void setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus status) {
        footer.setStatus(status);
    }

    public void setLoadMoreState(CustomFooterLoadMoreView.LoadMoreStatus status) {
        setLoadMoreStatus(status);
    }

    public void enableLoadMore() {
        // Puts the footer into its click status. The footer's tap handler starts a next-page load
        // whatever the status is.
        setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
    }

    public void setErrorViewState(CustomErrorInfoView.ErrorViewState state) {
        errorView.setState(state);
    }

    public void setErrorState(CustomErrorInfoView.ErrorViewState state) {
        setErrorViewState(state);
    }

    public void showState(CustomErrorInfoView.ErrorViewState state) {
        setErrorViewState(state);
    }

    public void showState(CustomErrorInfoView.ErrorViewState state, String message) {
        errorView.setState(state, message);
    }

    public void showContent() {
        setErrorViewState(CustomErrorInfoView.ErrorViewState.SUCCESS);
    }

    public void setErrorInfo(CustomErrorInfoView.ErrorViewState state, String message) {
        errorView.setState(state, message);
    }

    public void setErrorInfo(CustomErrorInfoView.ErrorViewState state, String message, int iconRes) {
        // The icon is set before the state, so it is already in place when the state change shows
        // the cover.
        errorView.setErrorIcon(iconRes);
        errorView.setState(state, message);
    }

    public void showErrorInfo(CustomErrorInfoView.ErrorViewState state, String message, int iconRes) {
        setErrorInfo(state, message, iconRes);
    }

    /**
     * The error with its retry button (which asks for the first page again).
     */
    public void showRetryErrorInfo(CustomErrorInfoView.ErrorViewState state, String message, int iconRes) {
        // Retry stays enabled after this call; nothing in this class turns it off again.
        errorView.setRetryEnabled(true);
        setErrorInfo(state, message, iconRes);
    }
}
