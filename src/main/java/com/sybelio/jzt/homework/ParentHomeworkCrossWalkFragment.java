/*
 * Page fragment that shows a CrossWalk web view below a header bar and an error/loading view.
 * After the view is created it wires the JavaScript interface and page listener, then posts the
 * first loadPage through the shared handler. Each loadPage resets pageLoaded and loadTimedOut,
 * shows the loading state and arms loadTimeoutRunnable. A load success cancels that runnable and
 * shows the page, while a timeout, page error or native event switches the error view. New pages
 * are added to the activity's fragment group, and this one is hidden behind them on the back
 * stack.
 */
package com.sybelio.jzt.homework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.crosswalk.XWalkCommonWebView;
import com.sybelio.jzt.report.UrlReportHelper;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.webkit.NativeCallJsUtils;
import com.sybelio.jzt.webkit.ParentXWalkJsCallNativeInterface;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;

import org.xwalk.core.XWalkNavigationHistory;

public class ParentHomeworkCrossWalkFragment extends ParentHomeworkBaseWebViewFragment implements XWalkCommonWebView.PageListener,
        CommonHeaderView.HeaderActionListener {
    private static final int NO_VALUE = -1;

    private CommonHeaderView headerView;
    private CustomErrorInfoView errorView;

    private XWalkCommonWebView webView;
    private RelativeLayout webContainer;


    /**
     * startLoadTimeout raises anything below 15000 to 15000 before each load; setLoadTimeout
     * bypasses this floor.
     */
    protected long loadTimeoutMillis = 15000;
    /**
     * Set when the timeout fires, so a late success callback cannot mark the page loaded or hide
     * the error.
     */
    private boolean loadTimedOut = false;

    /**
     * Does nothing if the page already loaded; otherwise it loads about:blank to stop the load and
     * shows an error that reloads loadUrl when tapped.
     */
    private Runnable loadTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pageLoaded) {
                // 如果页面已经加载完成，不会再触发
                loadTimedOut = true;
                if (webView != null) {
                    // 主动终止加载
                    webView.loadUrl("about:blank");
                }
                errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, "页面加载超时，请点击重新加载");
                errorView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadPage(loadUrl);
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.parent_outclazz_crosswalk_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerView = (CommonHeaderView) view.findViewById(R.id.parent_common_webivew_header);
        // Header button 0 is hidden, yet header action 0 still maps to back in onHeaderAction.
        headerView.setButtonVisibility(0, View.GONE);
        errorView = (CustomErrorInfoView) view.findViewById(R.id.parent_outclazz_error_view);
        webView = (XWalkCommonWebView) view.findViewById(R.id.parent_outclazz_webView);
        webContainer = (RelativeLayout) view.findViewById(R.id.parent_webview_container);

        // Pages opened with the close button flag lose the header and never ask for exit
        // confirmation.
        if (!showCloseButton) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            exitConfirmPending=false;
            headerView.setVisibility(View.GONE);
        }

        UrlReportHelper.reportPage(getActivity(), loadUrl);

        webView.setExtraHeaders(extraHeaders);
        webView.addJsInterface(new ParentXWalkJsCallNativeInterface(this));
        webView.setPageListener(this);

        if (!StringUtils.isEmpty(loadTitle)) {
            headerView.setTitle(loadTitle);
        }
        headerView.setOnHeaderActionListener(this);

        // Posted rather than called directly, so the first load runs on a later pass of the
        // message loop, after view setup has finished.
        postLoadPage();

        // Warns only when a connection exists and its type is not "wifi".
        if (!StringUtils.isEqual(NetworkUtils.getNetworkType(getActivity()), "wifi")
                && NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtils.makeText("正处于移动网络").show();
        }

        // Reapplies the full-screen flags on every touch; returning false leaves the touch to the
        // web view.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (fullScreen) {
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                return false;
            }
        });
        if (AppConfig.isDebugMode()) {
            ToastUtils.makeText("新内核").show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (fullScreen) {
            webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        // Removes and destroys the web view, then nulls it so a later loadPage returns early.
        if (webView != null) {
            webContainer.removeView(webView);
            webView.onHide();
            webView.destroyView();
            webView = null;
        }

        super.onDestroyView();
    }



    @Override
    public void onHeaderAction(int action) {
        // Only action 0 (back) is handled; other actions are ignored.
        switch (action) {
            case 0:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onWebLoaded() {
        if (!isAdded()) {
            return;
        }
        onPageLoadSuccess("");
    }

    @Override
    protected void invokeJs(Object action, Object[] params) {
        if (isAdded()) {
            NativeCallJsUtils.invokeJsFunction(webView, action, params);
        }
    }

    @Override
    protected void addPageFragment(Bundle bundle, String useNewCore, String name) {
        Fragment fragment = createPageFragment(useNewCore);
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.parent_fragment_group, fragment, name).show(fragment);
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(name);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void loadPage(String url) {
        if (!isAdded() || webView == null) {
            return;
        }
        loadUrl = url;
        if (!loadUrl.toLowerCase().startsWith("https") && !loadUrl.toLowerCase().startsWith("http")) {
            loadUrl = AppConfig.BASE_URL + loadUrl;
        }

        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        pageLoaded = false;
        loadTimedOut = false;

        startLoadTimeout(loadUrl);

        XWalkNavigationHistory navigation = webView.getNavigationHistory();
        if (null != navigation && navigation.size() > 0) {
            navigation.clear();
        }
        webView.loadUrl(UrlUtils.buildUrl(loadUrl));
    }

    @Override
    public void updateHeader(final String title, final int icon, final int color) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!StringUtils.isEmpty(title)) {
                    headerView.setTitle(title);
                }
                headerView.setLeftIcon(icon);
                headerView.setBackgroundColor(color);
            }
        });

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(String url) {
        if (!isAdded()) {
            return;
        }
        errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, "页面加载超时，请点击重新加载");
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadPage(loadUrl);
            }
        });
    }
    /**
     * url is unused; removing first keeps at most one pending timeout.
     */
    private void startLoadTimeout(String url) {
        if (loadTimeoutMillis < 15000) {
            loadTimeoutMillis = 15000;
        }
        handler.removeCallbacks(loadTimeoutRunnable);
        handler.postDelayed(loadTimeoutRunnable, loadTimeoutMillis);
    }

    @Override
    protected void onLoadingState(boolean loading, String url) {
        if (loading) {
            showLoading(url);
        } else {
            onPageLoadSuccess(url);
        }
    }

    @Override
    protected void onPageUrlChanged(String url) {

    }

    @Override
    protected void updateWebViewUi(final boolean canBack, final boolean canForward, final String title, final int errorCode, final String errorUrl) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    applyWebViewUi(webView, canBack, canForward, title, errorCode);
                }
            });
        }
    }

    @Override
    protected void goBackInPage() {
        XWalkNavigationHistory navigation = webView.getNavigationHistory();
        if (navigation != null) {
            navigation.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
        }
    }

    @Override
    protected boolean canGoBackInPage() {
        if (allowWebGoBack) {
            XWalkNavigationHistory navigation = webView.getNavigationHistory();
            if (navigation != null) {
                return navigation.canGoBack();
            }
        }

        return super.canGoBackInPage();
    }

    @Override
    protected void onExitCancelled() {
        if (fullScreen && webView != null) {
            webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    protected void postLoadPage() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                loadPage(loadUrl);
            }
        });
    }

    /**
     * pageLoaded is set at once on the calling thread unless the load timed out. The UI work is
     * posted, and loadTimedOut is checked again on the UI thread because the timeout may fire in
     * between.
     */
    public void onPageLoadSuccess(String url) {
        if (!loadTimedOut) {
            // 可能延迟触发，所以要加载超时判断
            pageLoaded = true;
        }
        if (!isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!loadTimedOut) {
                    // 可能延迟触发，所以要加载超时判断
                    handler.removeCallbacks(loadTimeoutRunnable);

                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                }
            }
        });
    }




    /**
     * Clearing loadTimedOut lets a success after this new loading phase count, even if the
     * previous load timed out; the timer is not rearmed here.
     */
    public void showLoading(String url) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    loadTimedOut = false;
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                }
            });
        }
    }



    @Override
    public void setLoadTimeout(String url, final int timeout) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                handler.removeCallbacks(loadTimeoutRunnable);
                handler.postDelayed(loadTimeoutRunnable, timeout);
            }
        });
    }

    @Override
    public void onNativeEvent(String name, final String desc) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                handler.removeCallbacks(loadTimeoutRunnable);
                errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, desc);
            }
        });
    }

}
