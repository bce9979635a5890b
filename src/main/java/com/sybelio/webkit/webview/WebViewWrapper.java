/*
 * Declares what a web view wrapper offers the rest of the app, so callers work against this
 * interface rather than a concrete view. Request and response data arrive as ResourceRequest and
 * ResourceResponse, which the adapters fill from platform objects. URL routing hooks take
 * UrlHandler's listener type and UrlCallback. The operations cover view hosting, loading and
 * navigation, cookies and headers, JavaScript bridging, lifecycle, fullscreen and host lists.
 */
package com.sybelio.webkit.webview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sybelio.webkit.ChromeClientListener;
import com.sybelio.webkit.PageListener;
import com.sybelio.webkit.UrlCallback;
import com.sybelio.webkit.UrlHandler;

import java.io.InputStream;
import java.util.Map;

public interface WebViewWrapper {
    void addView(ViewGroup view);

    void addViewWithParams(ViewGroup view, ViewGroup.LayoutParams params);

    /**
     * Takes the adapter types, so on older API levels the request may report Uri.EMPTY and the
     * response a status of 0.
     */
    void onReceivedHttpError(ResourceRequest request, ResourceResponse errorResponse);

    void setNewPageCallback(UrlCallback newPageListener);

    void setEventListener(PageListener listener);

    /**
     * Takes the listener type that UrlHandler calls when whitelisting is on and a URL's host
     * matches no allowed host, including when no host list is set.
     */
    void setBlockedUrlListener(UrlHandler.UrlListener blockedUrlListener);

    void setWhitelistEnabled(boolean enabled);

    void setTouchBlocked(boolean blocked);

    void setTextZoom(String textZoom);

    void writeCookies(String url);

    void addJsInterface(Object object);

    void stopLoading();

    void setWebViewHost(ChromeClientListener listener);

    void onPause();

    void reload();

    void clearCache(boolean includeDiskFiles);

    void destroy();

    String getUrl();

    void loadUrl(String url, Map<String, String> headers);

    void loadUrl(String url);

    void postUrl(String url, byte[] postData);

    void setHeadersJson(String headersJson);

    void setOnTouchListener(View.OnTouchListener listener);

    void removeView(ViewGroup view);

    boolean canGoBack();

    void goBack();

    void onReceivedError(int errorCode, String description, String failingUrl);

    void clearHistory();

    void clearFormData();

    void removeAllViews();

    void onResume();

    ViewParent getParent();

    void setBackgroundColor(int color);

    void setVisibility(int visibility);

    void setSystemUiVisibility(int visibility);

    InputStream interceptRequest(Uri url);

    boolean dispatchTouchEvent(MotionEvent motionEvent);

    void addJavascriptInterface(Object jsBridge, String name);

    void setFavicon(String title, Bitmap image);

    String getTitle();

    void evaluateJs(String js);

    void pauseTimers();

    boolean isDestroyed();

    String getUserAgentSuffix();

    boolean hasEnteredFullscreen();

    void leaveFullscreen();

    String[] getCookieHosts();

    String[] getAllowedHosts();

    Drawable getBackground();
}
