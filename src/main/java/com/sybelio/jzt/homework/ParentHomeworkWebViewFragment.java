/*
 * Hosts a web page inside a fragment, with a header bar and an error/loading view, and guards each
 * load with a timeout. loadPage resets the state, shows the loading view, schedules timeoutTask on
 * the inherited handler and loads the formatted URL. Completion arrives through onLoadFinished or
 * onPageLoadStateChanged, which reach showContent; it cancels the timer and shows the page. The
 * timer, onLoadError and showLoadError instead put the error view into its error state. The
 * timedOut and pageLoaded flags are shared between the timer and completion, so a finish that
 * arrives after a timeout does not reveal the page.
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
import com.sybelio.jzt.report.UrlReportHelper;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.webkit.CommonWebView;
import com.sybelio.jzt.webkit.NativeCallJsUtils;
import com.sybelio.jzt.webkit.ParentCommonJsCallNativeInterface;
import com.sybelio.jzt.webkit.WebViewPageListener;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;

public class ParentHomeworkWebViewFragment extends ParentHomeworkBaseWebViewFragment implements CommonHeaderView.HeaderActionListener,
        CommonWebView.CommonWebViewListener {

    private CommonWebView webView;
    private CommonHeaderView headerView;
    //页面加载超时读秒时间
    protected long loadTimeout = 15000L;
    private RelativeLayout webViewContainer;
    // 加载失败提示页
    private CustomErrorInfoView errorInfoView;
    // 是否加载超时
    private boolean timedOut = false;
    /**
     * Scheduled by startLoadTimeout and setLoadTimeout. It only acts if nothing has set pageLoaded
     * by the time it runs. Setting timedOut makes a later showContent leave the error view in
     * place, and tapping that view retries loadUrl.
     */
    private Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            if (!pageLoaded) {
                timedOut = true;
                if (webView != null) {
                    // Loading a blank page stops the web view from going on with the slow load
                    // behind the error view.
                    webView.loadUrl("about:blank");
                }
                errorInfoView.setStateWithMessage(ErrorViewState.ERROR,
                        "页面加载超时，请点击重新加载");
                errorInfoView
                        .setOnClickListener(new View.OnClickListener() {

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.parent_outclazz_common_webivew_layout, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerView = (CommonHeaderView) view.findViewById(R.id.parent_common_webivew_header);
        // Hides header item 0, which is the same position that onHeaderItemClick maps to back.
        headerView.setItemVisibility(0, View.GONE);
        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.parent_outclazz_error_view);

        webView = (CommonWebView) view.findViewById(R.id.parent_outclazz_webView);
        webViewContainer = (RelativeLayout) view.findViewById(R.id.parent_webview_container);
        if (!showCloseButton) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            exitConfirmPending = true;
            headerView.setVisibility(View.GONE);
        }
        UrlReportHelper.reportUrl(getActivity(), loadUrl);

        // The cast relies on an inherited WebViewPageListener implementation; without one it
        // throws ClassCastException here.
        webView.setPageListener((WebViewPageListener) this);
        webView.setWebViewListener(this);
        webView.setWebViewCore(webViewCore);
        webView.addJsCallNativeInterface(new ParentCommonJsCallNativeInterface(this));

        if (!StringUtils.isEmpty(loadTitle)) {
            headerView.setCenterText(loadTitle);
        }

        headerView.setHeaderActionListener(this);

        // The load is posted, so it runs after onViewCreated returns, once the toast and the touch
        // listener below are set up.
        loadInitialPage();

        // 在移动网络下显示提示
        if (!StringUtils.equals(NetworkUtils.getNetworkType(getActivity()),
                "wifi")
                && NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.makeText("正处于移动网络").show();
        }
        // Reapplies the full-screen flags on every touch. Returning false leaves the event for the
        // web view to handle normally.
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

        if (AppConfig.isUseSystemCore()) {
            ToastUtils.makeText("系统内核").show();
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

        webView.onResume();
    }

    @Override
    public void onPause() {

        // The web view is paused before the fragment's own pause runs.
        webView.onPause();

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removes the web view from its container before destroying it, then nulls the field. The
        // null checks in timeoutTask, loadPage and showContent then skip the destroyed view.
        if (webView != null) {
            webViewContainer.removeView(webView);
            webView.onPause();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHeaderItemClick(int pos) {
        // Only position 0 does anything; every other header item is ignored.
        switch (pos) {
            case 0:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void applyOrientation() {

    }

    @Override
    protected void callJsFunction(Object tagObj, Object[] params) {
        // Page callbacks can arrive after the fragment is detached; the isAdded check drops them.
        if (isAdded()) {
            NativeCallJsUtils.invokeJsFunction(webView, tagObj, params);
        }
    }

    @Override
    protected void onPageLoadStateChanged(boolean reset, String params) {
        // reset=true puts the view back into loading through mergeInitParams, while false reveals
        // the page through showContent.
        if (reset) {
            mergeInitParams(params);
        } else {
            showContent(params);
        }
    }

    @Override
    protected void addPageFragment(Bundle bundle, String targetUrl, String name) {
        // The new page is added to parent_fragment_group and this fragment is hidden. The back
        // stack entry is named, so a later pop by that name returns here. commitAllowingStateLoss
        // lets this run even after the state has been saved.
        Fragment fragment = createPageFragment(targetUrl);
        fragment.setArguments(bundle);

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        ft.add(R.id.parent_fragment_group, fragment, name).show(fragment);
        ft.hide(this);
        ft.addToBackStack(name);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void loadPage(String url) {

        if (!isAdded()) {
            return;
        }

        // 加载webView
        if (webView != null) {
            loadUrl = url;
            errorInfoView.setState(ErrorViewState.LOADING);
            // Both flags are cleared before the timer starts. For example, a retry after a timeout
            // sets timedOut back to false, so the next showContent can succeed.
            pageLoaded = false;
            timedOut = false;
            startLoadTimeout(loadUrl);
            // History is cleared before the new load, so in-page back cannot return to the
            // previous URL.
            webView.clearHistory();
            webView.loadUrl(UrlUtils.formatUrl(loadUrl));
        }
    }

    protected void loadInitialPage() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadPage(loadUrl);
            }
        });
    }

    @Override
    public void updateHeader(final String wbTitle, final int font_color,
                             final int bg_color) {
        if (isAdded()) {
            // The header is changed on the UI thread because the caller may be on another thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(wbTitle)) {
                        headerView.setCenterText(wbTitle);
                    }
                    headerView.setCenterTextColor(font_color);
                    headerView.setBackgroundColor(bg_color);
                }
            });
        }
    }

    // 超时时间不少于15秒
    private void startLoadTimeout(String url) {
        // For example, a loadTimeout of 5000 becomes 15000. Removing the pending task first keeps
        // only one timer queued.
        if (loadTimeout < 15000L) {
            loadTimeout = 15000L;
        }
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, loadTimeout);
    }

    @Override
    protected void onJsEvent(String eventName) {
    }

    @Override
    protected void setHeaderRightButton(boolean show, boolean enable, String text, int call_type,
                                        String handler_name) {
        if (this.getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    applyHeaderRightButton(webView, show, enable,
                            text, call_type);
                }
            });
        }
    }

    @Override
    public void onLoadError() {
        if (isAdded()) {
            errorInfoView.setStateWithMessage(ErrorViewState.ERROR,
                    "页面加载超时，请点击重新加载");
            errorInfoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadPage(loadUrl);
                }
            });
        }
    }

    @Override
    public void onLoadFinished() {
        if (isAdded()) {
            showContent("");
        }
    }

    /**
     * Only the UI state changes here. Clearing timedOut lets a following showContent succeed, and
     * the view shows loading again.
     */
    public void mergeInitParams(String initParams) {
        if (this.getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timedOut = false;
                    errorInfoView.setState(ErrorViewState.LOADING);
                }
            });
        }
    }

    public void showContent(String initParams) {
        // pageLoaded is set on the calling thread, and timedOut is checked again on the UI thread.
        // For example, if the timer fires at 15 s and showContent arrives at 16 s, timedOut is
        // true, pageLoaded stays false and the error view remains.
        if (!timedOut) {
            pageLoaded = true;
        }
        if (this.getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!timedOut) {
                        handler.removeCallbacks(timeoutTask);
                        if (webView != null) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        errorInfoView.setState(ErrorViewState.SUCCESS);
                    }
                }
            });
        }
    }

    @Override
    protected void onExitCancelled() {
        // Restores full screen after the exit dialog is cancelled, here without LAYOUT_STABLE.
        if (fullScreen && webView != null) {
            webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected boolean canGoBackInPage() {
        // The inherited useWebViewBack flag decides between web history and the base class's
        // answer.
        return useWebViewBack ? webView.canGoBack() : super.canGoBackInPage();
    }

    @Override
    protected void goBackInPage() {
        webView.goBack();
    }

    @Override
    public void setLoadTimeout(final String tag, final int timeout) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(timeoutTask);
                    handler.postDelayed(timeoutTask, timeout);
                }
            });
        }
    }

    @Override
    public void showLoadError(final String tag, final String errorDesc) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelling the timer stops timeoutTask from later overwriting errorDesc with
                    // the timeout message.
                    handler.removeCallbacks(timeoutTask);
                    errorInfoView.setStateWithMessage(ErrorViewState.ERROR, errorDesc);
                }
            });
        }
    }

}
