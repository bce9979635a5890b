/*
 * Hosts a tab's web page, built from tab configuration and the stored login and child ids, and
 * tracks whether that page loaded. initViews reads the tab entry with show id "3" to set the
 * header and the page path, then loadPage assembles fullUrl. reload hands fullUrl to the WebView
 * and arms a 20-second timeout. Page callbacks and the timeout handler both feed showLoadResult,
 * which switches between the WebView and the error view using the inherited loadSuccess,
 * loadTimeout and errorPageShown flags. EventCenter messages re-apply the configuration, reload,
 * or refresh the header red point; listeners registered in onViewCreated are removed in onDestroy.
 */
package com.sybelio.jzt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.sybelio.jzt.Config;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.user.ParentCenterInfoActivity;
import com.sybelio.jzt.bean.ParentTabInfoList;
import com.sybelio.jzt.common.EventCenter;
import com.sybelio.jzt.common.GlobalEventCenter;
import com.sybelio.jzt.common.StatisticsHelper;
import com.sybelio.jzt.data.tab.TabInfoManager;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.utils.WebUrlHelper;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CommonProductIsolateView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.RefreshListener;
import com.sybelio.jzt.webkit.CommonWebView;
import com.sybelio.jzt.webkit.WebClientListener;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;
import com.sybelio.jzt.webkit.fragment.WebViewHelper;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 宝宝成长-webview
 */
public class BabyGrowFragment extends CommonWebViewFragment implements
        EventCenter.Listener, GlobalEventCenter.Listener, RefreshListener {
    /** 加载的完整页面URL */
    private String fullUrl = "";

    /** 分配到的页面地址 */
    public String pageUrl = "/view/mobile/parent/wonderland/index";

    /** 当前选中的孩子 ID */
    private String selectedChildId = "";

    /** 自定义的错误显示界面 */
    private CustomErrorInfoView errorView;

    /**
     * Looked up and hidden in initViews; no other code in this class shows it again.
     */
    private CommonProductIsolateView productIsolateView;

    /**
     * A new helper is created on each initViews call and passed to the base class through
     * setWebViewHelper.
     */
    private WebViewHelper webViewHelper;

    /** 是否处于展示状态 */
    private boolean userVisible = true;

    /** 当前 Fragment 是否需要显示品牌 */
    private boolean tabBrandFlag = true;

    /**
     * Handles two delayed messages, 100 for a finished load and 200 for a timeout, on the looper
     * of the thread that constructs the fragment. startTimeout clears both before each load so
     * that messages from an earlier load cannot fire against the new one.
     */
    private Handler timeoutHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 加载完成
                case 100: {
                    // Delayed messages can arrive after the host activity has gone, so the views
                    // are left alone in that case.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        break;
                    }
                    // If onPageLoaded flagged an error page, the completion message must not
                    // overwrite that with success; otherwise success also cancels the pending
                    // timeout.
                    if (!errorPageShown) {
                        showLoadResult(true, "");
                        timeoutHandler.removeMessages(200);
                    }
                }
                break;

                // 加载超时
                case 200: {
                    // A recorded success makes the timeout a no-op. Setting loadTimeout before the
                    // activity check means a later success still shows the page but no longer sets
                    // loadSuccess.
                    if (!loadSuccess) {
                        loadTimeout = true;
                        if (getActivity() == null || getActivity().isFinishing()) {
                            break;
                        }

                        // The error text tells the user to tap to reload, and showLoadResult
                        // attaches the retry listener for that.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoadResult(false, "页面加载超时，请点击重新加载");
                            }
                        });
                    }
                }
                break;
            }

            super.handleMessage(msg);
        };
    };


    /**
     * The inflated layout supplies the header, WebView container, WebView, product view and error
     * view that initViews looks up by id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.parent_news_fragment, container, false);
    }

    /**
     * Listeners are registered before initViews starts the first load. The loading indicator is
     * enabled only after initViews, which turned it off, has already set the LOADING state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        registerListeners();
        initViews(view);
        errorView.setLoadingEnabled(true);
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // refreshRedPoint uses commonHeaderView, which initViews assigned earlier in
        // onViewCreated.
        super.onActivityCreated(savedInstanceState);
        refreshRedPoint();
       }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initViews(View view) {
        // commonHeaderView and the web view fields assigned below are inherited. The header starts
        // hidden and untitled until applyTabConfig finds a displayable tab entry.
        commonHeaderView = (CommonHeaderView) view.findViewById(R.id.parent_new_head_view);
        commonHeaderView.setStyle(4, 4);
        commonHeaderView.setTitle("");
        commonHeaderView.setBackgroundType(0);
        commonHeaderView.setVisibility(View.GONE);
        commonHeaderView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int callbackType) {
                // Only callback type 4 is acted on: it opens the parent center and records the
                // current red-point id as seen.
                switch (callbackType) {
                case 4:
                    Intent person = new Intent(getActivity(), ParentCenterInfoActivity.class);
                    BabyGrowFragment.this.startActivity(person);
                    if (UserInfoManager.getInstance().getParentInfo() != null) {
                        String userCenterHot = UserInfoManager.getInstance().getParentInfo()
                                .getUser_center_red_point_id();
                        if (!StringUtils.isEmpty(userCenterHot)) {
                            // Once this id is stored, refreshRedPoint keeps the dot hidden until
                            // the parent info carries a different id.
                            PreferenceUtils.putString("shared_preferences_set",
                                    "product_center_show_hot_id", userCenterHot);
                        }
                    }
                    commonHeaderView.setRedPointVisibility(View.GONE);
                    // This fragment is itself registered for event 1300, so onEvent runs
                    // refreshRedPoint here as well as in every other listener for that type.
                    EventCenter.send(new EventCenter.Event(
                            1300));
                    // The cast requires the host activity to be MainActivity; any other host
                    // throws ClassCastException here.
                    StatisticsHelper.logEvent("m_1dib82tl", "o_NlMwmZHJ",
                            new String[]{((MainActivity) getActivity()).getCurrentTabName()});
                    break;
                }
            }
        });
        webViewContainer = (RelativeLayout) view.findViewById(R.id.parent_webview_container);
        webView = (CommonWebView) view.findViewById(R.id.webView);
        productIsolateView = (CommonProductIsolateView) view
                .findViewById(R.id.parent_product_isolate_view);
        productIsolateView.setVisibility(View.GONE);
        errorView = (CustomErrorInfoView) view.findViewById(R.id.error_view);
        errorView.setLoadingEnabled(false);


        // The fragment registers itself for the WebView's page and client callbacks, which are
        // handled further down.
        webView.setOnPageListener((CommonWebView.OnPageListener) this);
        webView.setWebClientListener((WebClientListener) this);

        webViewHelper = new WebViewHelper();
        setWebViewHelper(webViewHelper);

        // This must run before loadPage because it can replace pageUrl, which loadPage reads.
        applyTabConfig("3");
        updateProductView();

        // 加载页面
        loadPage();
    }

    /**
     * Checks every tab entry whose show id equals showID, so when several match, the last one
     * wins. tabBrandFlag is taken from any match. Title, header visibility and pageUrl change only
     * when the entry has a non-empty name and is marked for display. An empty tab URL keeps the
     * current pageUrl, which starts as the built-in path.
     */
    private void applyTabConfig(String showID) {
        List<ParentTabInfoList.ParentTabInfo> tabInfoList = TabInfoManager
                .getInstance().getTabInfoList();
        if (null != tabInfoList) {
            for (ParentTabInfoList.ParentTabInfo tabInfo : tabInfoList) {
                if (StringUtils.isEqual(tabInfo.getTab_show_id(), showID)) {
                    String tabName = tabInfo.getTab_name();
                    String tabUrl = tabInfo.getTab_url();
                    boolean tabDisplay = tabInfo.isTab_is_display();
                    tabBrandFlag = tabInfo.isTab_brand_flag();
                    boolean tabNav = tabInfo.isTab_is_display_navigation_bar();
                    if (!StringUtils.isEmpty(tabName) && tabDisplay) {
                        if (UserInfoManager.getInstance().hasSelectedChild()) {
                            String name = UserInfoManager.getInstance().getSelectedChild()
                                    .getReal_name();
                            // Example: a selected child with real name A and tab name B give the
                            // title "A的B".
                            commonHeaderView.setTitle(name + "的" + tabName);
                        } else {
                            commonHeaderView.setTitle(tabName);
                        }
                        if (tabNav) {
                            commonHeaderView.setVisibility(View.VISIBLE);
                        } else {
                            commonHeaderView.setVisibility(View.GONE);
                        }

                        if (!StringUtils.isEmpty(tabUrl)) {
                            pageUrl = tabUrl;
                        }
                    }
                }
            }
        }
    }

    /**
     * Logged-out users see the dot while the product-guide preference is still at its default of
     * true. Logged-in users see it when the parent info's red-point id is non-empty and differs
     * from the stored one. Example: server id X with stored X hides the dot; stored Y or nothing
     * shows it.
     */
    private void refreshRedPoint() {
        if (!MyApplication.getInstance().isLoggedIn()) {
            commonHeaderView.setRedPointVisibility(View.GONE);
            if (PreferenceUtils.getBoolean(
        "shared_preferences_set",
                    "shared_preferences_product_guide_first_view", true)) {
                commonHeaderView.setRedPointVisibility(View.VISIBLE);
            } else {
                commonHeaderView.setRedPointVisibility(View.GONE);
            }
        } else {
            // Without parent info, neither the dot nor the avatar is changed on the logged-in
            // path.
            if (UserInfoManager.getInstance().getParentInfo() != null) {
                String userCenterHot = UserInfoManager.getInstance().getParentInfo()
                        .getUser_center_red_point_id();
                if (StringUtils.isEmpty(userCenterHot)) {
                    commonHeaderView.setRedPointVisibility(View.GONE);
                } else {
                    String lastRedPointId = PreferenceUtils.getString(
                            "shared_preferences_set",
                            "product_center_show_hot_id",
                            "");
                    if (StringUtils.isEmpty(lastRedPointId)) {
                        commonHeaderView.setRedPointVisibility(View.VISIBLE);
                    } else {
                        if (StringUtils.isEqual(userCenterHot,
                                lastRedPointId)) {
                            commonHeaderView.setRedPointVisibility(View.GONE);
                        } else {
                            commonHeaderView.setRedPointVisibility(View.VISIBLE);
                        }
                    }

                }
                // The avatar is set whenever parent info exists, with parent_avatar_default as the
                // fallback drawable.
                commonHeaderView.setAvatar(UserInfoManager.getInstance().getParentInfo()
                        .getImg_url(), R.drawable.parent_avatar_default);
            }

        }
    }

    /**
     * 加载页面
     *
     */
    private void loadPage() {
        // The ids are read again on every call, so a change of login or selected child takes
        // effect on the next loadPage.
        String userId = PreferenceUtils.getString(
        "shared_preferences_set", "login_user_id", "");
        selectedChildId = PreferenceUtils.getString(
        "shared_preferences_set",
                "shared_preferences_select_child_user_id", "");
        // Example: with both ids empty, fullUrl is just Config.BASE_URL plus pageUrl. With both
        // set, UrlUtils.addParam adds sid first and then pid.
        fullUrl = Config.BASE_URL + pageUrl;
        if (!StringUtils.isEmpty(selectedChildId)) {
            fullUrl = UrlUtils.addParam(fullUrl, "sid",
                    selectedChildId);
        }
        if (!StringUtils.isEmpty(userId)) {
            fullUrl = UrlUtils.addParam(fullUrl, "pid", userId);
        }
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        reload();
    }

    /**
     * Resets the inherited flags so outcomes of the previous load do not carry over. It then loads
     * the URL built by WebUrlHelper.buildUrl from fullUrl and arms the timeout. Callers outside
     * loadPage reuse the existing fullUrl without re-reading the ids.
     */
    public void reload() {
        loadTimeout = false;
        loadSuccess = false;
        webView.clearHistory();
        webView.loadUrl(WebUrlHelper.buildUrl(fullUrl));
        startTimeout();
        onLoadStart();

    }

    /**
     * 开始超时控制
     *
     */
    private void startTimeout() {
        // Both pending messages are dropped, so only this load's 20000 ms timeout can fire.
        timeoutHandler.removeMessages(100);
        timeoutHandler.removeMessages(200);
        timeoutHandler.sendEmptyMessageDelayed(
                200,
                20000L);
    }

    /**
     * Success is declared 3000 ms after the page finishes, so an error page flagged by
     * onPageLoaded in that window suppresses it.
     */
    @Override
    public void onPageFinished() {
        onLoadEnd();
        attachWebView(webView);
        // 发送加载完成的消息
        timeoutHandler.sendEmptyMessageDelayed(
                100,
                3000L);
    }


    @Override
    public void onPageLoaded(String url) {

        // An error page only sets the flag. Message 100 then skips success, and unless something
        // else records success, message 200 shows the timeout error at 20 seconds. A normal page
        // shows success at once.
        if (isErrorPage(url)) {
            errorPageShown = true;
        } else {
            errorPageShown = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadResult(true, "");
                }
            });
        }
    }

    @Override
    public void onLoadComplete(String url) {
        // Unlike onPageLoaded, this path also cancels the timeout straight away.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadResult(true, "");
                timeoutHandler
                        .removeMessages(200);
            }
        });
    }

    @Override
    public void onLoadError() {

        // 页面加载出错
        String errorString = "";
        // When detached, the error text falls back to an empty string; the failure is still
        // reported and shown.
        if (getActivity() != null) {
            errorString = getActivity().getString(R.string.error_webview_data);
        }
        reportLoadError(fullUrl);
        showLoadResult(false, errorString);
    }

    /**
     * On success, loadSuccess is set only if no timeout has fired. Example: a timeout at 20 s sets
     * loadTimeout, and a success at 25 s shows the page but leaves loadSuccess false. On failure,
     * the retry listener reloads the same fullUrl without rebuilding it, and each failure logs a
     * statistics event.
     */
    private void showLoadResult(boolean success, String errorMessage) {
        if (success) {
            // 加载成功
            if (!loadTimeout) {
                loadSuccess = true;
            }

            webView.setVisibility(View.VISIBLE);
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            // 加载失败
            webView.setVisibility(View.GONE);
            errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
            errorView.setOnRetryClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    if (webView != null) {
                        reload();
                        onLoadStart();
                    }
                }
            });
                StatisticsHelper.logEvent("index", "web_index_wrong");
        }
    }

    @Override
    public void onRefresh(int what, int arg1) {
        // Reloads only while the fragment is attached and fullUrl is non-empty, and it rebuilds
        // the URL with fresh ids.
        if (isAdded()) {
            if (webView != null && !StringUtils.isEmpty(fullUrl)) {
                loadPage();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed after the base class cleanup, and the listeners are dropped so
        // later events no longer call loadPage.
        super.onDestroy();

        if (webView != null) {
            webView.destroy();
        }

        unregisterListeners();
    }

    /** 注册监听 */
    public void registerListeners() {
        // Registers six types: five on EventCenter and 2005 on GlobalEventCenter.
        // unregisterListeners must list the same set.
        EventCenter.register(
                1018, this);
        EventCenter.register(
                1020, this);
        GlobalEventCenter.register(
                2005, this);
        EventCenter.register(5016, this);
        EventCenter.register(5015, this);
        EventCenter.register(1300, this);
    }

    /** 取消注册监听 */
    public void unregisterListeners() {
        EventCenter
                .unregister(1018, this);
        EventCenter.unregister(5016, this);
        EventCenter.unregister(1020, this);
        EventCenter
                .unregister(5015, this);
        GlobalEventCenter.unregister(2005, this);
        EventCenter.unregister(1300, this);
    }

    /** 各种监听回调函数处理 */
    @Override
    public void onEvent(EventCenter.Event mMessage) {
        // 1018 re-applies the tab config before reloading because the config can change the title
        // and the path. 1020 and 5016 reload with fresh ids. 5016 and 5015 call updateProductView.
        // 1300 refreshes the red point.
        if (mMessage != null) {
            if (mMessage.type == 1018) {
                applyTabConfig("3");
                loadPage();
            } else if (mMessage.type == 1020) {
                loadPage();
            } else if (mMessage.type == 5016) {
                loadPage();
                updateProductView();
            } else if (mMessage.type == 5015) {
                updateProductView();
            } else if (mMessage.type == 1300) {
                refreshRedPoint();
            }
        }
    }

    public void updateProductView() {
    }

    @Override
    public void onGlobalEvent(GlobalEventCenter.Event message) {
        if (message != null && 2005 == message.type) {
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String url) {
    }

    @Override
    public void onReceivedMessage(String s) {
    }

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The visibility hint is the inverse of hidden, and userVisible records the same state.
        super.setUserVisibleHint(!hidden);
       if (hidden) {
            userVisible = false;
        } else {
            userVisible = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume to the WebView so the page resumes with it.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwards the pause to the WebView so the page is paused while the fragment is
            // paused.
            webView.onPause();
        }
    }

    @Override
    public void onOpenUrl(String url) {
        // Delegates to the inherited openUrl.
        openUrl(url);
    }
}
