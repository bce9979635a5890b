/*
 * A WebView subclass that sets up its settings, user agent, clients and download listener in the
 * constructor. It then routes WebViewClient events to overridable hooks (evaluateJs,
 * onReceivedError, setFavicon, setTextZoom, onReceivedHttpError), and routes chrome events to an
 * optional host listener. loadUrl clears loadFailed and copies stored cookies in before loading;
 * the error hook sets loadFailed, which suppresses the finished callback and success analytics
 * until the next load. Subclasses customise hosts, cookies, user agent suffix and request
 * interception by overriding methods that return empty defaults here. getAllowedHosts and
 * getUserAgentSuffix run inside this constructor, so their overrides run before the subclass's own
 * field initializers.
 */
package com.sybelio.webkit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelio.config.AppConfig;
import com.sybelio.log.Logger;
import com.sybelio.log.report.Analytics;
import com.sybelio.download.CacheManager;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetworkMonitor;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.webview.CustomViewCallback;
import com.sybelio.webkit.webview.FileCallback;
import com.sybelio.webkit.webview.ResourceResponse;
import com.sybelio.webkit.webview.ResourceRequest;
import com.sybelio.webkit.webview.WebViewWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebView extends WebView implements WebViewWrapper, ChromeClientListener {

    /**
     * Global name under which addJsInterface exposes Java objects to page scripts.
     */
    public static final String JS_INTERFACE_NAME = "external";
    private UrlHandler urlHandler;
    /**
     * The SSL prompt currently shown and its handler are kept so that a later SSL error can
     * dismiss the old prompt and cancel its handler first.
     */
    private Dialog sslDialog;
    private SslErrorHandler sslHandler;
    private Logger logger = new Logger("WebViewForFlash");
    private Context context = null;
    private PageListener pageListener = null;
    private ChromeClientListener chromeListener = null;
    /**
     * Set by the onReceivedError hook and cleared at the start of each loadUrl(url, headers);
     * while it is true, evaluateJs skips the page listener and success analytics.
     */
    private boolean loadFailed = false;
    /**
     * When true, dispatchTouchEvent drops every touch event.
     */
    private boolean touchBlocked = false;
    /**
     * Set at the start of destroy; the client callbacks below check it so they do nothing after
     * teardown begins.
     */
    public boolean destroyed = false;
    //网络类型
    private int networkType = -1;
    //是否有网
    private boolean networkConnected = false;
    //附加请求头(JSON)
    private String headersJson = "";

    @Override
    public void setEventListener(PageListener eventListener) {
        this.pageListener = eventListener;
    }

    @Override
    public void setNewPageCallback(UrlCallback newPageCallback) {
        // urlHandler is created in the constructor, so these delegations need a fully constructed
        // view.
        urlHandler.setNewPageCallback(newPageCallback);
    }

    @Override
    public void setBlockedUrlListener(UrlHandler.UrlListener urlListener) {
        urlHandler.setBlockedUrlListener(urlListener);
    }

    @Override
    public void setWebViewHost(ChromeClientListener host) {
        this.chromeListener = host;
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        WebSettings settings = getSettings();

        //允许使用JavaScript
        settings.setJavaScriptEnabled(true);
        //去除默认缩放控件
        settings.setBuiltInZoomControls(false);
        //不支持缩放
        settings.setSupportZoom(false);
        //不显示缩放控件
        settings.setDisplayZoomControls(false);
        // With setUseWideViewPort below, pages honour their viewport tag and are first shown
        // zoomed out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //支持viewport
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // The app cache path is set further down, and only when CacheManager reports a directory.
        settings.setAppCacheEnabled(true);
        //允许访问文件
        settings.setAllowFileAccess(true);
        //设置默认字体大小
        settings.setTextZoom(100);

        // On API 18 and below, network images start blocked; the progress callback unblocks them
        // once progress passes 99, so images load after the rest of the page.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setBlockNetworkImage(true);
        }

        // Only API 15 and 16 set these two file-URL access flags explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            //禁止JavaScript通过file访问其他源的内容
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            //允许第三方cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        if (CacheManager.getInstance().getCacheDirectory() != null) {
            settings.setAppCachePath(CacheManager.getInstance().getCacheDirectory().getAbsolutePath());
        }

        // Must run after getSettings is ready, because it appends to the current default user
        // agent string.
        initUserAgent();

        if (StringUtils.isSoftwareLayerRequired()) {
            //使用软件渲染
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        urlHandler = new UrlHandler(context);
        // Host list comes from getAllowedHosts, which is null unless a subclass overrides it; it
        // is read only once, here.
        urlHandler.setAllowedHosts(this.getAllowedHosts());

        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // This view is passed as the ChromeClientListener, so title, file chooser and custom view
        // events reach the forwarding methods at the end of the class.
        setWebChromeClient(new BaseWebChromeClient(this, new BaseWebChromeClient.ProgressCallBack() {
            @Override
            public void onProgress(WebView view, int newProgress) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (newProgress > 99) {
                        //加载完成后恢复加载网络图片
                        BaseWebView.this.getSettings().setBlockNetworkImage(false);
                    }
                }
            }
        }, this));

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The non-short-circuit | evaluates both calls, and loading is taken over when
                // either one returns true.
                return urlHandler.shouldOverrideUrl(url) | super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                //拦截资源请求
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        Uri uri = request.getUrl();
                        StringUtils.checkUrl(uri.toString());

                        // Interception only happens when a subclass enables it and
                        // interceptRequest returns a stream; a null stream, or any exception in
                        // this block (including from checkUrl), falls through to the default
                        // handling below.
                        if (BaseWebView.this.isInterceptEnabled()) {
                            Map<String, String> requestHeaders = request.getRequestHeaders();
                            InputStream inputStream = BaseWebView.this.interceptRequest(uri);
                            Logger.logWithTag(getClass().getName(), "inputStream========>" + inputStream + "===" + uri.getPath());

                            if (inputStream != null) {
                                request.getRequestHeaders().put("Access-Control-Allow-Origin", "*");
                                String requestMineType = requestHeaders.get("Accept");

                                if (StringUtils.isEmpty(requestMineType)) {
                                    requestMineType = "*/*";
                                } else {
                                    requestMineType = requestHeaders.get("Accept").split(",")[0].split(";")[0].trim();
                                }

                                // Served as a 200 OK response, with headers taken from
                                // getRequestHeaders after the CORS entry is added.
                                return new WebResourceResponse(requestMineType, "UTF-8", 200, "OK", request.getRequestHeaders(), inputStream);
                            }

                        }
                    } catch (Exception ex) {
                    }
                }

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                StringUtils.checkUrl(url);
                WebResourceResponse webResourceResponse = null;

                // On API 18 and below, WebP URLs are fetched with loadBitmap and re-encoded as
                // PNG. If the bitmap is null or loading throws, null is returned and the WebView
                // loads the URL itself.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 && (
                        url.toLowerCase().contains(".webp") ||
                                url.toLowerCase().contains("format,webp")
                )
                        ) {
                    try {
                        Bitmap bitmap = StringUtils.loadBitmap(url);

                        if (bitmap != null) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            // The bitmap can be recycled here because its pixels are already
                            // encoded into bos.
                            bitmap.recycle();

                            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
                            return new WebResourceResponse("image/png", "UTF-8", bis);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    webResourceResponse = super.shouldInterceptRequest(webView, url);
                }
                return webResourceResponse;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (!destroyed) {
                    // Calls the setTextZoom hook for every resource; it does nothing in this
                    // class.
                    setTextZoom(url);
                    super.onLoadResource(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Passes the page URL and favicon to the setFavicon hook.
                BaseWebView.this.setFavicon(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                logger.log("___________________onPageFinished ");
                if (!destroyed) {
                    // In this class the evaluateJs hook notifies pageListener and records the load
                    // in Analytics.
                    BaseWebView.this.evaluateJs(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                logger.log("___________________onReceivedError ");
                if (!destroyed) {
                    // Only this overload reaches the error hook and sets loadFailed.
                    BaseWebView.this.onReceivedError(errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The platform's default implementation forwards main-frame errors to the overload
                // above.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(
                    WebView view,
                    WebResourceRequest request,
                    WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The request and response are wrapped in adapter types for the hook, which is
                    // empty in this class.
                    BaseWebView.this.onReceivedHttpError(new WebResourceRequestAdapter(request), new WebResourceResponseAdapter(errorResponse));
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError error) {
                if (!destroyed) {
                    logger.log("-----------onReceivedSslError ");
                    // Only one SSL prompt stays pending: an older visible prompt is dismissed and
                    // its handler cancelled before the new one is built.
                    if (sslDialog != null && sslDialog.isShowing()) {
                        sslDialog.dismiss();
                        sslHandler.cancel();
                    }
                    // The first listener cancels the request and finishes the Activity when the
                    // context is one; the second listener proceeds with the load.
                    final Dialog dialogForError = StringUtils.createSslErrorDialog(BaseWebView.this.context, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            sslErrorHandler.cancel();
                            if (BaseWebView.this.context instanceof Activity) {
                                ((Activity) BaseWebView.this.context).finish();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            sslErrorHandler.proceed();
                        }
                    });
                    sslDialog = dialogForError;
                    sslHandler = sslErrorHandler;

                    if (!sslDialog.isShowing()) {
                        sslDialog.show();
                    }
                }
            }
        });

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                try {
                    logger.log("-----------onDownloadStart ");
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Downloads are handed to whatever activity handles ACTION_VIEW for the URL;
                    // any Throwable, such as no matching activity, is printed and dropped.
                    getContext().startActivity(intent);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

        // 判断网络连接状态
        networkConnected = NetworkMonitor.getInstance().isNetworkConnected();
        // Records the starting connection state and type, where -1 means no network; onResume
        // compares against these values.
        if (networkConnected) {
            //监听网络切换状态
            networkType = NetConnManHelper.getNetworkType();
            NetConnManHelper.updateNetworkState(this, true);
        } else {
            NetConnManHelper.updateNetworkState(this, false);
            networkType = -1;
        }

    }


    /**
     * 重写 onResume 方法
     */
    @Override
    public void onResume() {
        //是否有网
        boolean isNetworkConnected = NetworkMonitor.getInstance().isNetworkConnected();
        //没网与现在没网返回
        if (!networkConnected && !isNetworkConnected) {
            networkConnected = false;
            networkType = -1;
        }
        //没网与现在有网
        if (!networkConnected && isNetworkConnected) {
            // After this block sets networkConnected to true, the last block also runs in the same
            // call and re-reads the type, which normally matches, so no second update is sent.
            networkConnected = true;
            networkType = NetConnManHelper.getNetworkType();
            NetConnManHelper.updateNetworkState(this, true);
        }
        //有网与现在没网
        if (networkConnected && !isNetworkConnected) {
            // The last block is then skipped because networkConnected is now false.
            networkConnected = false;
            networkType = -1;
            NetConnManHelper.updateNetworkState(this, false);
        }
        //有网与现在有网判断是不是已从2g切换到了3g成wifi了
        if (networkConnected && isNetworkConnected) {
            // A connected-to-connected resume sends a fresh update only when the type differs from
            // the stored one, for example after switching networks while paused.
            if (networkType != NetConnManHelper.getNetworkType()) {
                NetConnManHelper.updateNetworkState(this, true);
            }
            networkConnected = true;
            networkType = NetConnManHelper.getNetworkType();
        }
        // Called after the network state is updated.
        super.onResume();
    }

    /**
     * 重写 onPause 方法
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keys in headersJson become request headers, with values read through optString; {"X-A":"1"}
     * sends "X-A: 1". Malformed JSON is printed and the page loads with an empty map.
     */
    @Override
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<>();
        if (!StringUtils.isEmpty(headersJson)) {
            try {
                JSONObject jsonObject = new JSONObject(headersJson);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    headers.put(key, jsonObject.optString(key));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        loadUrl(url, headers);
    }

    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        // Cleared before loading so a failure on the previous page does not suppress callbacks for
        // this one. If checkUrl throws, the load is skipped and only the stack trace is printed.
        loadFailed = false;
        try {
            StringUtils.checkUrl(url);
            syncCookiesFor(url);
            super.loadUrl(url, extraHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        logger.log("CommonWebView destroy ");
        try {
            // Set before super.destroy so callbacks arriving during teardown already see it; any
            // Exception or Error from destroy is swallowed.
            destroyed = true;
            super.destroy();
            logger.log("--------------------------------------CommonWebView destroy ");
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error er) {
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public boolean canGoBack() {
        return super.canGoBack();
    }

    @Override
    public void addView(ViewGroup parent) {
        // Adds this view to fill the parent in both directions.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(this, params);
    }

    @Override
    public void addViewWithParams(ViewGroup parent, ViewGroup.LayoutParams params) {
        parent.addView(this, params);
    }

    @Override
    public void removeView(ViewGroup parent) {
        // With a null parent, the view's current parent is used; nothing happens when the view is
        // not attached.
        if (null == parent) {
            parent = (ViewGroup) this.getParent();
        }
        if (null != parent) {
            parent.removeView(this);
        }
    }

    public void enterFullscreen() {
        this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean hasEnteredFullscreen() {
        // Always false; enterFullscreen only sets system UI flags and does not track any state.
        return false;
    }

    @Override
    public void onFullscreenChanged(boolean enabled) {
    }

    @Override
    public void leaveFullscreen() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchBlocked) {
            // Returning false makes the event go unhandled, so neither this view nor page content
            // sees it.
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setTouchBlocked(boolean blocked) {
        touchBlocked = blocked;
    }

    @Override
    public void addJsInterface(Object object) {
        // Null objects are ignored.
        if (null != object) {
            addJavascriptInterface(object, JS_INTERFACE_NAME);
        }
    }

    @Override
    public void setHeadersJson(String json) {
        headersJson = json;
    }

    private void syncCookiesFor(String url) {
        if (!StringUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
            writeCookies(url);
        }
    }

    @Override
    public String getUserAgentSuffix() {
        return "";
    }

    /**
     * Subclass hook; interceptRequest is consulted only when this returns true.
     */
    public boolean isInterceptEnabled() {
        return false;
    }

    @Override
    public InputStream interceptRequest(Uri uri) {
        return null;
    }

    public void initUserAgent() {
        String userAgentString = getSettings().getUserAgentString();//原来以有的值
        String userAgentSuffix = getUserAgentSuffix();

        // Result is default UA + " " + tag + " android " + app info + " " + suffix; with the
        // default empty suffix the string ends in a space.
        StringBuffer stringBuffer = new StringBuffer(userAgentString);
        stringBuffer.append(" ").append(AppConfig.getUserAgentTag());
        stringBuffer.append(" ").append("android").append(" ");
        stringBuffer.append(StringUtils.getAppInfo(context)).append(" ");
        stringBuffer.append(userAgentSuffix);

        getSettings().setUserAgentString(stringBuffer.toString());
    }

    @Override
    public void setWhitelistEnabled(boolean enable) {
        urlHandler.setWhitelistEnabled(enable);
    }

    @Override
    public String[] getAllowedHosts() {
        // Subclass hook read once in the constructor.
        return null;
    }

    //实现默认空方法

    @Override
    public void setFavicon(String title, Bitmap icon) {
    }

    @Override
    public void evaluateJs(String url) {
        // The listener is optional, but success analytics are recorded either way, as long as no
        // error hook ran since the last loadUrl.
        if (!loadFailed && null != pageListener) {
            pageListener.onPageFinished(url);
            logger.log("-----------onPageFinished " + url);
        }
        if (!loadFailed) {
            Analytics.recordPageLoad(url, "", true);
        }
    }

    @Override
    public void setTextZoom(String url) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // The error message joins code and description with no separator: code -2 and "net::ERR"
        // give "message=-2net::ERR".
        loadFailed = true;
        if (null != pageListener) {
            pageListener.onPageError(failingUrl);
            logger.log("-----------onReceivedError " + errorCode);
        }
        Analytics.recordPageLoad(failingUrl, "message=" + errorCode + description, false);
    }

    //设置默认的cookie
    @Override
    public void writeCookies(String url) {
        try {
            //判断访问当前URL是否有uid，如果没有,使用上次登录的用户id;
            if (!StringUtils.isEmpty(url)) {
                // The URL's current cookies are kept only when they contain "uid=" plus the stored
                // login id; otherwise the stored cookie string replaces them.
                String uid = "uid=" + PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
                String mUserCookies = CookieManager.getInstance().getCookie(url);
                if (StringUtils.isEmpty(mUserCookies) || !mUserCookies.contains(uid)) {
                    mUserCookies = PreferenceUtils.getString("shared_preferences_set", "shared_user_cookies", "");
                }
                if (!StringUtils.isEmpty(mUserCookies)) {
                    // Each ";"-separated part is set as is, leading spaces included: "a=1; b=2"
                    // sets "a=1" and " b=2" on the URL's cookie domain.
                    String[] cookies = mUserCookies.split(";");
                    if (Build.VERSION.SDK_INT < 21) {
                        // Below API 21, CookieSyncManager must exist before the sync call further
                        // down.
                        CookieSyncManager.createInstance(context);
                    }
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    for (String cookie : cookies) {
                        cookieManager.setCookie(StringUtils.getCookieDomain(url), cookie);
                    }

                    // Entries from getCookieHosts are set as extra cookie strings on the same URL
                    // domain, not used as domains.
                    String[] cookieHosts = getCookieHosts();
                    if (cookieHosts != null) {
                        for (String c : cookieHosts) {
                            cookieManager.setCookie(StringUtils.getCookieDomain(url), c);
                        }
                    }

                    // Persists the cookies with flush on API 21+ and with CookieSyncManager.sync
                    // below it.
                    if (Build.VERSION.SDK_INT >= 21) {
                        cookieManager.flush();
                    } else {
                        CookieSyncManager.getInstance().sync();
                    }
                }

                // Records an analytics event when no cookies are available, or when, for URLs
                // containing a fixed host string, the cookies lack the expected uid.
                if (StringUtils.isEmpty(mUserCookies) || (!mUserCookies.contains(uid) && !StringUtils.isEmpty(url) && url.contains("homework.example"))) {
                    Analytics.recordEvent("global", "operation_cookie_unavailable", "", url);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String[] getCookieHosts() {
        // Subclass hook; null means no extra cookies.
        return null;
    }

    @Override
    public void onOpenFileChooser(FileCallback<Uri> uriCallback, String acceptType) {
        // Each chrome event is forwarded only when a host has been set with setWebViewHost, and
        // dropped otherwise; onFullscreenChanged is not forwarded.
        if (chromeListener != null) {
            chromeListener.onOpenFileChooser(uriCallback, acceptType);
        }
    }

    @Override
    public void onOpenFileChooser(FileCallback<Uri[]> valueFileCallback) {
        if (chromeListener != null) {
            chromeListener.onOpenFileChooser(valueFileCallback);
        }
    }

    @Override
    public void onReceivedTitle(String name) {
        if (chromeListener != null) {
            chromeListener.onReceivedTitle(name);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (chromeListener != null) {
            chromeListener.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (chromeListener != null) {
            chromeListener.onHideCustomView();
        }
    }

    @Override
    public void onReceivedHttpError(ResourceRequest request, ResourceResponse errorResponse) {
    }

}
