/*
 * Full-screen web page with no title, whose loading state is shown in the error view and timed by
 * a handler. loadStartUrl resolves the start URL, loads it and arms a timeout. Page-finished
 * messages, closeLoading calls from the page and page errors move the error view to success or
 * failure. A timeout marks the load failed unless it had already succeeded, with hasLoaded and
 * loadTimedOut shared between these paths to decide which outcome counts. Bus events, a year or
 * month change and the retry button all reload through loadStartUrl.
 */
package com.sybelio.jzt.webkit.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sybelio.log.Logger;
import com.sybelio.event.EventBus;
import com.sybelio.event.EventBus.Event;
import com.sybelio.event.EventBus.EventListener;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.jzt.view.OnYearMonthChangeListener;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;

/**
 * webview完全不带标题的页面 error页面需单独处理
 */
public class ParentNoTitleWebViewFragment extends CommonWebViewFragment implements EventListener,
        OnYearMonthChangeListener {

    private Logger logger = new Logger("ParentReciteCommonWebViewFragment");
    /**
     * Follows the hidden state set in onHiddenChanged; event 1018 reloads only while this is
     * false.
     */
    private boolean isShownToUser = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for bus events 1018 and 5016. onDestroy unregisters them through unregisterEvents.
        registerEvents();
        initHeaderView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initHeaderView(View view) {
        // The load starts first, then the header is hidden and the error view is put in its
        // loading state.
        loadStartUrl();
        headerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setState(ErrorViewState.LOADING);
    }

    public void loadStartUrl() {
        // Does nothing while startUrl is empty. The prefix check is case-insensitive and also
        // matches "https", so "/a" becomes WEB_BASE_URL + "/a".
        if (!StringUtils.isEmpty(startUrl)) {
            loadTimedOut = false;
            hasLoaded = false;
            if (!startUrl.toLowerCase().startsWith("http")) {
                loadUrl = AppConfig.WEB_BASE_URL + startUrl;
            } else {
                loadUrl = startUrl;
            }
            // Decided per load from the resolved URL. For such pages the finish message does not
            // end the loading state, so it ends through closeLoading or the timeout.
            isParentSource = isParentSourceUrl(loadUrl);
            errorView.setState(ErrorViewState.LOADING);
            webView.loadUrl(UrlUtils.buildUrl(loadUrl));
            startTimeout();
            startLoadTimer();
        }
    }

    /**
     * Pending messages from an earlier load are removed first, so a stale finish or timeout cannot
     * decide the new load.
     */
    private void startTimeout() {
        timeoutHandler.removeMessages(MSG_LOAD_FINISHED);
        timeoutHandler.removeMessages(MSG_LOAD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT_MILLIS);
    }

    @Override
    public void onPageFinished(String url) {
        // A finish message is posted instead of showing the page directly, so the handler can
        // apply its activity and isParentSource checks.
        stopLoadTimer();
        timeoutHandler.sendEmptyMessage(MSG_LOAD_FINISHED);
    }

    @Override
    public void closeLoading(String params) {
        // Lets the page end its loading state itself: success is shown and the pending timeout is
        // cancelled. Nothing happens once the fragment is detached.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showLoadState(true, "");
                    timeoutHandler.removeMessages(MSG_LOAD_TIMEOUT);
                }
            });
        }
    }

    @Override
    public void onPageError(String url) {
        // The message is empty when there is no activity, but showLoadState replaces it anyway
        // whenever a network is available.
        showLoadState(false, getActivity() != null ? getActivity().getString(R.string.error_webview_data) : "");
        reportPageLoadFailed(loadUrl);
    }

    private void showLoadState(boolean success, String errorMessage) {
        if (success) {
            // A success arriving after the timeout (loadTimedOut set) still shows the page but
            // leaves hasLoaded false.
            if (!loadTimedOut) {
                hasLoaded = true;
            }
            webView.setVisibility(View.VISIBLE);
            errorView.setState(ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            webView.setVisibility(View.GONE);
            // With a network, the failure is shown as a data error and the passed message is
            // discarded. Without one, the passed message is shown with the network icon.
            if (NetworkUtils.isNetworkAvailable()) {
                errorMessage = getString(R.string.error_data_parse);
                errorView.setState(ErrorViewState.ERROR, errorMessage);
                errorView.setErrorIcon(R.drawable.custom_error_request_data);
            } else {
                errorView.setErrorIcon(R.drawable.custom_error_info_net_icon);
                errorView.setState(ErrorViewState.ERROR, errorMessage);
            }
            // Retry puts the view back into its loading state and reloads from startUrl, not from
            // the last loadUrl.
            errorView.setRetryListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    errorView.setState(ErrorViewState.LOADING);
                    ParentNoTitleWebViewFragment.this.loadStartUrl();
                }
            });
            StatisticsLogger.logEvent("index", "web_index_wrong");
        }
    }

    @Override
    public void onYearMonthChanged(int year, int month) {
        // Reloads only when attached and after a URL has been resolved at least once.
        if (isAdded() && !StringUtils.isEmpty(loadUrl)) {
            loadStartUrl();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvents();
        // All pending timeout and finish messages are dropped so none runs against a destroyed
        // fragment.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; it handles the finish and
     * timeout messages queued by onPageFinished and startTimeout.
     */
    private Handler timeoutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_FINISHED:
                    // Ignored when the activity is gone or finishing, and for parent-source pages.
                    if (getActivity() != null && !getActivity().isFinishing() && !isParentSource) {
                        showLoadState(true, "");
                        timeoutHandler.removeMessages(MSG_LOAD_TIMEOUT);
                        timeoutHandler.removeMessages(MSG_LOAD_FINISHED);
                    }
                    break;
                case MSG_LOAD_TIMEOUT:
                    // A timeout reports failure only if no success was recorded, and it sets
                    // loadTimedOut so a late success does not set hasLoaded.
                    if (!hasLoaded) {
                        loadTimedOut = true;
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    showLoadState(false, getString(R.string.error_webview_timeout_data));
                                }
                            });
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onTitleReceived(WebView v, String title) {
        // 标题不做处理
    }

    public void registerEvents() {
        EventBus.register(1018, this);
        EventBus.register(5016, this);
    }

    public void unregisterEvents() {
        EventBus.unregister(1018, this);
        EventBus.unregister(5016, this);
    }

    @Override
    public void onEvent(Event event) {
        if (event != null) {
            // Event 1018 reloads only while the fragment is hidden; event 5016 always reloads. A
            // null event is ignored.
            if (event.type == 1018) {
                if (!isShownToUser) {
                    loadStartUrl();
                }
            } else if (event.type == 5016) {
                loadStartUrl();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state is mirrored into the user-visible hint as well as into isShownToUser.
        super.setUserVisibleHint(!hidden);
        if (hidden) {
            isShownToUser = false;
        } else {
            isShownToUser = true;
        }
    }
}
