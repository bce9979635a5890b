/*
 * Shows the growth album page in a web view and switches between that page and an error or loading
 * view. loadPage builds the URL from the stored user id and selected child id, then reload loads
 * it and arms the timeouts. A Handler runs two timers. Message 200 shows a timeout error 20 s
 * after each reload if the page has not been shown yet. Message 100 shows the content 3 s after
 * load finish unless a JS confirmation is pending. Web view callbacks and app events 1018 and 5016
 * lead to showContent or loadPage. Listeners are registered in onViewCreated and unregistered in
 * onDestroy.
 */
package com.sybelio.jzt.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.common.AppEventCenter;
import com.sybelio.jzt.common.AppEventCenter.AppEvent;
import com.sybelio.jzt.common.AppEventCenter.AppEventListener;
import com.sybelio.jzt.common.NativeEventCenter.NativeEvent;
import com.sybelio.jzt.common.NativeEventCenter.NativeEventListener;
import com.sybelio.jzt.common.StatisticsUtils;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.jzt.view.ReloadListener;
import com.sybelio.jzt.webkit.CommonWebView;
import com.sybelio.jzt.webkit.CommonWebView.PageListener;
import com.sybelio.jzt.webkit.WebBridgeListener;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;
import com.sybelio.jzt.webkit.fragment.WebViewFragmentHelper;
import com.sybelio.log.Logger;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

/**
 * 成长画册页
 *
 */
public class BabyFragment extends CommonWebViewFragment implements AppEventListener, NativeEventListener, ReloadListener {

    private Logger logger = new Logger("BabyFragment");

    // 成长画册页，地址后缀
    private static final String GROW_UP_PATH = "/view/mobile/parent/grow_up";

    private WebViewFragmentHelper webViewFragment;

    private CustomErrorInfoView errorView;
    private CommonWebView webView;

    private String pageUrl = "";
    private String childUserId = "";

    /**
     * Kept in step with onHiddenChanged; app event 1018 reloads only while this is false.
     */
    private boolean isVisibleToUser = true;

    /**
     * Message 100 is the fallback that shows content after load and message 200 is the overall
     * load timeout. startTimeout clears both before each load.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    // Skipped while a JS confirmation is pending, so that confirmation decides
                    // when content appears. Once content shows, the pending 200 timeout is
                    // dropped.
                    if (getActivity() != null && !getActivity().isFinishing() && !waitingJsConfirm) {
                        showContent(true, "");
                        BabyFragment.this.timeoutHandler.removeMessages(200);
                    }
                    break;
                case 200:
                    if (!pageShown) {
                        // Set even when the activity is gone, so a later success in showContent
                        // leaves pageShown false.
                        loadTimedOut = true;
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // showContent changes views, so it is posted to the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showContent(false, "页面加载超时，请点击重新加载");
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.baby_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        registerListeners();
        initViews(view);
        // Runs after initViews, so it overrides the setForceLoading(false) applied there.
        errorView.setForceLoading(true);
        errorView.setState(ViewState.LOADING);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {
        webView = (CommonWebView) view.findViewById(R.id.webView);

        errorView = (CustomErrorInfoView) view.findViewById(R.id.error_view);
        errorView.setForceLoading(false);

        webView.setPageListener((PageListener) this);
        webView.setBridgeListener((WebBridgeListener) this);
        webViewFragment = new WebViewFragmentHelper();
        setFragmentHelper(webViewFragment);

        loadPage();
    }

    private void loadPage() {
        // For example, child id c1 and user id u1 give baseUrl + GROW_UP_PATH with sid=c1 and then
        // pid=u1 added through UrlUtils.addParam. An empty id adds no parameter.
        String userId = PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
        childUserId = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", "");
        pageUrl = AppConfig.baseUrl + GROW_UP_PATH;
        if (!StringUtils.isEmpty(childUserId)) {
            pageUrl = UrlUtils.addParam(pageUrl, "sid", childUserId);
        }
        if (!StringUtils.isEmpty(userId)) {
            pageUrl = UrlUtils.addParam(pageUrl, "pid", userId);
        }

        errorView.setState(ViewState.LOADING);
        reload();
    }

    public void reload() {

        // Resets the flags that the timeout and showContent check, and drops back-navigation
        // entries from earlier loads.
        pageShown = false;
        loadTimedOut = false;
        webView.clearHistory();
        webView.loadUrl(UrlUtils.formatUrl(pageUrl));
        startTimeout();

        markLoadStart();
    }

    private void startTimeout() {
        // Removing both messages keeps a timer from an earlier load from firing during this one. A
        // reload at t=0 schedules the timeout at 20000 ms.
        timeoutHandler.removeMessages(100);
        timeoutHandler.removeMessages(200);
        timeoutHandler.sendEmptyMessageDelayed(200, 20000);
    }

    @Override
    public void onLoadFinished() {
        markLoadEnd();
        handleLoadedPage(webView);
        // 如果3秒后还没有收取到js验证成功的回调，就展示content
        timeoutHandler.sendEmptyMessageDelayed(100, 3000);
    }

    @Override
    public void onPageEvent() {

    }

    @Override
    public void onUrlChecked(String url) {
        // For a confirm URL, message 100 is suppressed, so content waits for onLoadSuccess or the
        // 20 s timeout. Any other URL shows content at once.
        if (isConfirmUrl(url)) {
            waitingJsConfirm = true;
        } else {
            waitingJsConfirm = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showContent(true, "");
                }
            });
        }
    }

    @Override
    public void onLoadSuccess(String url) {
        // Shows content on the UI thread and cancels the 20 s timeout.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showContent(true, "");
                timeoutHandler.removeMessages(200);
            }
        });
    }

    @Override
    public void onLoadFailed() {
        // getActivity can be null after detach, in which case an empty message is shown.
        String msg = getActivity() != null ? getActivity().getString(R.string.error_webview_data) : "";
        showContent(false, msg);
        reportLoadError(pageUrl);
    }

    @Override
    public void onPageLoaded(WebView view, String url) {

    }

    private void showContent(boolean success, String errMsgStr) {
        if (success) {
            // 立马显示
            if (!loadTimedOut) {
                pageShown = true;
            }
            webView.setVisibility(View.VISIBLE);
            errorView.setState(ViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            webView.setVisibility(View.GONE);
            errorView.setStateWithMessage(ViewState.ERROR, errMsgStr);
            // A retry reuses the existing pageUrl without re-reading the stored ids, unlike
            // loadPage.
            errorView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 报错页面重新请求数据
                    errorView.setState(ViewState.LOADING);
                    if (webView != null) {

                        reload();
                    }
                }
            });
            StatisticsUtils.onEvent("index", "web_index_wrong");
        }
    }

    @Override
    public void onReloadRequested(int increaseBy, int totalUnfinished) {
        // Reloads only while the fragment is attached, the web view exists and a URL has already
        // been built. loadPage re-reads the ids.
        if (isAdded() && webView != null && !StringUtils.isEmpty(pageUrl)) {
            loadPage();
        }
    }

    @Override
    public void onBridgeMessage(String message) {
        super.onBridgeMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        unregisterListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView pauseTimers and resumeTimers act on all web views in the process, not only this
        // one.
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    @Override
    public void onNativeEventReceived(NativeEvent event) {

    }

    public void registerListeners() {
        AppEventCenter.registerListener(1018, this);
        AppEventCenter.registerListener(1020, this);
        AppEventCenter.registerListener(5016, this);
    }

    public void unregisterListeners() {
        AppEventCenter.unregisterListener(1018, this);
        AppEventCenter.unregisterListener(1020, this);
        AppEventCenter.unregisterListener(5016, this);
    }

    @Override
    public void onAppEventReceived(AppEvent event) {
        if (event != null) {
            // Events 1018 and 5016 are the ones registered here. Each branch rebuilds the URL
            // through loadPage.
            if (event.type == 1018) {
                if (!isVisibleToUser) {
                    loadPage();
                }
            } else if (event.type == 5012) {
                loadPage();
            } else if (event.type == 5016) {
                loadPage();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Passes the inverse of hidden on as the user-visible hint.
        super.setUserVisibleHint(!hidden);
        if (hidden) {
            isVisibleToUser = false;
        } else {
            isVisibleToUser = true;
        }
    }
}
