/*
 * Hosts a Crosswalk web view inside a fragment, together with a header bar and an overlay view
 * that shows loading, error and success states. loadPage makes the URL absolute, resets the
 * pageLoaded and timedOut flags, arms a timeout, clears history and then loads. The load succeeds
 * through showLoadSuccess, which is reached from onPageFinished, or from onJsPageReady when
 * waitForJsReady is set. If neither arrives in time, timeoutRunnable blanks the page and shows a
 * retry error. Callbacks from the JS bridge and the web view move their UI work onto the UI thread
 * and share the inherited handler, the flags and the single timeoutRunnable.
 */
package com.sybelio.jzt.webkit.cw;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.JsCustomEventMessage;
import com.sybelio.jzt.helper.WebViewHelper;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.webkit.JsFunctionNames;
import com.sybelio.jzt.webkit.ParentXWalkJsCallNativeInterface;
import com.sybelio.jzt.webkit.fragment.CommonAbstractBaseWebViewFragment;
import com.sybelio.library.xwalk.XWalkBaseWebView;
import com.sybelio.library.xwalk.XWalkPageListener;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.NativeCallJsUtils;

import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkView;

/*
 * 基于XWalk内核的公共Webkit的Fragment
 */
public class CommonCrossWalkWebViewFragment extends CommonAbstractBaseWebViewFragment implements CommonHeaderView.OnHeaderClickListener, XWalkBaseWebView.WebViewListener, XWalkPageListener {

    /**
     * Acts as the overlay for all load states. In the error state it gets a click listener that
     * calls loadPage(pageUrl) again.
     */
    private CustomErrorInfoView errorInfoView;

    private CommonHeaderView headerView;

    private XWalkCommonWebView webView;

    /**
     * 装载XWalkView的容器
     */
    private RelativeLayout webViewContainer;

    /**
     * 页面加载超时时间（毫秒），最小15秒
     */
    protected long timeoutMillis = 15000L;

    /**
     * Set only by timeoutRunnable and cleared by loadPage and showLoading. While it is true,
     * showLoadSuccess neither marks the page loaded nor hides the overlay, so a finish event that
     * arrives after a timeout leaves the error in place.
     */
    private boolean timedOut = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.parent_outclazz_crosswalk_layout, container, false);
    }

    /**
     * 初始化页面
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = (CommonHeaderView) view.findViewById(R.id.parent_common_webivew_header);
        // Button 0 is the one onHeaderButtonClick maps to onBack, so it starts out hidden.
        headerView.setButtonVisibility(0, View.GONE);
        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.parent_outclazz_error_view);
        webView = (XWalkCommonWebView) view.findViewById(R.id.parent_outclazz_webView);
        webViewContainer = (RelativeLayout) view.findViewById(R.id.parent_webview_container);
        // fullWindowApplied is written only when the header is hidden. With a visible header it
        // keeps whatever value it already had.
        if (!hideHeader) { // 有头部
            headerView.setVisibility(View.VISIBLE);
        } else { // 无头部
            if (fullWindowMode) {
                fullWindowApplied = true;
            } else {
                fullWindowApplied = false;
            }
            headerView.setVisibility(View.GONE);
        }
        WebViewHelper.prepareForUrl(getActivity(), pageUrl);
        // The bridge and the listener are attached here, before the load posted by reloadPage can
        // run.
        webView.setJsInterface(new ParentXWalkJsCallNativeInterface(this)); // 注册js调用原生的接口
        webView.setWebViewListener(this);
        if (!StringUtils.isEmpty(pageTitle)) {
            headerView.setTitle(pageTitle);
        }
        headerView.setOnHeaderClickListener(this);

        // The load is posted to the handler rather than run directly, so it starts after this
        // method returns and the touch listener below is in place.
        reloadPage();
        // Shows the mobile-network toast only when a network is available and its type string is
        // not "wifi".
        if (!StringUtils.equals(NetworkUtils.getNetworkType(getActivity()), "wifi") && NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.makeText("正处于移动网络").show();
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Re-applies the fullscreen flags on every touch, because they can be cleared by
                // user interaction. Returning false lets the web view still handle the touch.
                if (hideSystemBars) {
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                return false;
            }
        });

        if (AppConfig.isNewKernel()) {
            ToastUtils.makeText("新内核").show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hideSystemBars) {
            webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The null check and the reset below make teardown run once. The view is removed from its
        // container before it is hidden and destroyed.
        if (webView != null) {
            webViewContainer.removeView(webView);
            webView.onHide();
            webView.destroyWebView();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHeaderButtonClick(int buttonId) {
        switch (buttonId) {
            case 0:
                onBack();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callJsFunction(NativeCallJsFunctionName jsFunctionName, Object[] methodParams) {
        // Once the fragment is detached, script calls are dropped.
        if (isAdded()) {
            NativeCallJsUtils.invokeJsFunction(webView, jsFunctionName, methodParams);
        }
    }

    @Override
    protected void showFragment(Bundle bundle, String fragmentId, String fragmentTag) {
        // The new fragment is added over the parent_common_webview_fragment container and this
        // fragment is hidden, all in one transaction. That transaction is pushed to the back stack
        // under fragmentTag, so popping it shows this fragment again. commitAllowingStateLoss
        // allows committing after the state was saved.
        Fragment fragment = createFragment(fragmentId);
        fragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.parent_common_webview_fragment, fragment, fragmentTag).show(fragment);
        ft.hide(this);
        ft.addToBackStack(fragmentTag);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void loadPage(String url) {
        if (isAdded() && webView != null) {
            pageUrl = url;
            // Any URL starting with "http", in any case, is kept as is. Anything else is treated
            // as relative: for example "page/list" becomes AppConfig.BASE_URL + "page/list".
            if (!pageUrl.toLowerCase().startsWith("https") && !pageUrl.toLowerCase().startsWith("http")) {
                pageUrl = AppConfig.BASE_URL + pageUrl;
            }
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
            pageLoaded = false;
            timedOut = false;
            // The timeout is armed before the load, so a load that never reports completion still
            // ends in the error state.
            startTimeout(pageUrl);
            XWalkNavigationHistory history = webView.getNavigationHistory();
            // Clearing history means a back step cannot return to a page that was loaded before
            // this one.
            if (history != null && history.size() > 0) {
                history.clear();
            }
            webView.loadUrl(UrlUtils.processUrl(pageUrl));
        }
    }

    @Override
    public void updateHeader(final String title, final int textColor, final int backgroundColor) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(title)) {
                        headerView.setTitle(title);
                    }
                    headerView.setTitleColor(textColor);
                    headerView.setBackgroundColor(backgroundColor);
                }
            });
        }
    }

    private void startTimeout(final String url) {
        // Enforces the 15-second floor: a timeoutMillis of 5000 is raised to 15000 and stays
        // there. Removing the pending callback first means only one timeout is ever queued.
        if (timeoutMillis < 15000L) {
            timeoutMillis = 15000L;
        }
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // If a success already set pageLoaded, the timeout does nothing. Otherwise it marks
            // the timeout, stops the page by loading about:blank and shows a retry error.
            if (!pageLoaded) {
                timedOut = true;
                if (webView != null) {
                    webView.loadUrl("about:blank");
                }
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR, "页面加载超时，请点击重新加载");
                errorInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPage(pageUrl);
                    }
                });
            }
        }
    };

    @Override
    protected void goBackInHistory() {
        // Steps back exactly one entry. Unlike the other members, this assumes webView is not
        // null.
        XWalkNavigationHistory history = webView.getNavigationHistory();
        if (history != null) {
            history.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
        }
    }

    @Override
    protected boolean canGoBack() {
        // When useHistoryBack is off, or the history is unavailable, the superclass decides.
        if (useHistoryBack) {
            XWalkNavigationHistory history = webView.getNavigationHistory();
            if (history != null) {
                return history.canGoBack();
            }
        }
        return super.canGoBack();
    }

    @Override
    protected void refreshSystemUi() {
        if (hideSystemBars && webView != null) {
            webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    protected void reloadPage() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadPage(pageUrl);
            }
        });
    }

    @Override
    public void onPageFinished(String url) {
        if (isAdded()) {
            // With waitForJsReady set, a finished page is not yet a success; onJsPageReady has to
            // report it.
            if (!waitForJsReady) {
                showLoadSuccess("");
            }
        }
    }

    @Override
    public void onReceivedError(String url) {
        if (isAdded()) {
            // Uses the same retry message and click-to-reload behaviour as the timeout.
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR, "页面加载超时，请点击重新加载");
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPage(pageUrl);
                }
            });
        }
    }

    @Override
    protected void updateLoadingState(boolean showStatusBar, String titleBarTitle) {
        // true shows the loading overlay; false counts as a successful load.
        if (showStatusBar) {
            showLoading(titleBarTitle);
        } else {
            showLoadSuccess(titleBarTitle);
        }
    }

    @Override
    protected void onPageLoadHook(String url) {
    }

    @Override
    protected void setHeaderStyle(final boolean showStatusBar, final boolean supportImmersionMode, final String headerTitle, final int headerBackgroundColor,
                                        String backButtonIconUrl) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because it changes views, and the caller may be on
                    // another thread.
                    applyHeaderStyle(webView, showStatusBar, supportImmersionMode, headerTitle, headerBackgroundColor);
                }
            });
        }
    }

    @Override
    protected Object getWebView() {
        return webView;
    }

    @Override
    public void onJsPageReady() {
        if (isAdded()) {
            showLoadSuccess("");
        }
    }

    public void showLoadSuccess(String loadMessage) {
        // pageLoaded is set on the calling thread so that a timeout running before the posted
        // block sees the success. timedOut is checked again on the UI thread because a timeout can
        // fire between the two checks.
        if (!timedOut) {
            pageLoaded = true;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!timedOut) {
                    handler.removeCallbacks(timeoutRunnable);
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                }
            }
        });
    }

    public void showLoading(String loadMessage) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing timedOut lets a later showLoadSuccess complete. The timeout is not
                    // re-armed here.
                    timedOut = false;
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                }
            });
        }
    }

    @Override
    public void resetLoadTimeout(String fragmentId, final int timeout) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the pending timeout with one of the given milliseconds. The
                    // 15-second floor applied in startTimeout does not apply here.
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, timeout);
                }
            });
        }
    }

    @Override
    public void showLoadError(String fragmentId, final String errorMsg) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelling the timeout first keeps its generic message from later replacing
                    // errorMsg.
                    handler.removeCallbacks(timeoutRunnable);
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
                }
            });
        }
    }

    @Override
    public void onOpenFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Only one chooser can be open at a time. A request that arrives while uploadCallback is
        // still held is ignored.
        if (this.uploadCallback == null) {
            this.uploadCallback = uploadFile;
            showFileChooser();
        }
    }

    @Override
    public void onReceivedTitle(XWalkView view, final String title) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headerView.setTitle(title);
                }
            });
        }
    }

    @Override
    public void onFullscreenToggled(XWalkView view, boolean fullscreen) {
        // In fullscreen the header is hidden and its buttons are set to 8; leaving fullscreen
        // shows them again unless the page hides the header.
        if (fullscreen) {
            headerView.setButtonVisibility(8, 8);
            headerView.setVisibility(View.GONE);
            headerView.setBackgroundColor(Color.BLACK);
        } else if (!hideHeader) {
            headerView.setButtonVisibility(0, 0);
            headerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openPage(String fragmentId) {
        if (isAdded()) {
            // In full-window mode the page opens inside this fragment's own container instead of
            // going through the superclass path.
            if (fullWindowMode) {
                openPageInFragment(fragmentId);
            } else {
                super.openPage(fragmentId);
            }
        }
    }

    public void refresh(boolean loadLink) {
        if (isAdded()) {
            // Reloads the whole page when loadLink is true, when the overlay shows an error, or
            // when the page does not support refresh events. Otherwise the page stays loaded and
            // is asked to refresh itself: a "refreshData" trigger event is sent first, then the
            // REFRESH_DATA function.
            if (loadLink) {
                loadPage(pageUrl);
            } else {
                if (errorInfoView.getState() == CustomErrorInfoView.ErrorViewState.ERROR) {
                    loadPage(pageUrl);
                } else {
                    if (!supportRefreshEvent) {
                        loadPage(pageUrl);
                    } else {
                        JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("refreshData", new Object[] { "" });
                        callJsFunction(JsFunctionNames.TRIGGER_EVENT, new Object[] {message});
                        callJsFunction(JsFunctionNames.REFRESH_DATA, new String[] { "" });
                    }
                }
            }
        }
    }
}
