/*
 * A WebView subclass that loads pages only when the network is available, reporting an offline
 * state through the registered WebViewClient. It also passes single-tap and scroll gestures to an
 * optional listener and signals a draw listener after each draw. On platform levels below
 * HONEYCOMB_MR1 it uses reflection to write the system proxy host into webkit's request queue.
 * Construction registers the view with the shared network-state observable, and each update
 * reapplies the proxy. removeNetworkObserver unregisters it; until then the observable keeps a
 * reference to the view.
 */
package com.sybelio.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelio.log.Logger;
import com.sybelio.framework.R;
import com.sybelio.network.NetworkStateObservable;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.HttpHost;

public class YrWebView extends WebView implements Observer {
    /**
     * Kept so checkNetwork can call the client's error and finished callbacks; null until
     * setWebViewClient is called.
     */
    protected WebViewClient viewClient;
    protected WebChromeClient chromeClient;
    /**
     * Last non-javascript URL given to loadUrl, reused by reload when the view itself reports no
     * URL.
     */
    protected String currentUrl;

    private WebViewDrawListener drawListener;
    /**
     * Fed every touch in dispatchTouchEvent; the GestureForwarder relays single taps and scrolls
     * to gestureListener.
     */
    private GestureDetector gestureDetector = new GestureDetector(new GestureForwarder());

    private SimpleOnGestureListener gestureListener;
    /**
     * Error code passed to onReceivedError when checkNetwork finds no connection.
     */
    public static final int NO_NETWORK_ERROR_CODE = -1001;
    /**
     * Static, so proxy writes from every instance are serialized on one lock.
     */
    public static final Object proxyLock = new Object();

    public YrWebView(Context context) {
        this(context, null);
    }

    public YrWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each later network-state notification reaches update, which reapplies the proxy.
        NetworkStateObservable.getInstance().addObserver(this);
        applyProxySettings();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.chromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.viewClient = client;

        super.setWebViewClient(client);
    }

    public void setGestureListener(SimpleOnGestureListener listener) {
        this.gestureListener = listener;
    }

    public void setDrawListener(WebViewDrawListener listener) {
        this.drawListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawListener != null) {
            drawListener.onDraw();
        }
    }

    @Override
    public void loadUrl(String url) {
        // Empty URLs and URLs containing "javascript:" bypass the network check and leave
        // currentUrl unchanged, so scripts still run while offline.
        if (StringUtils.isEmpty(url) || url.contains("javascript:")) {
            super.loadUrl(url);
        } else {
            // Stored before the check, so a load that fails offline can be retried by reload.
            currentUrl = url;
            if (checkNetwork()) {
                super.loadUrl(url);
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's result is ignored; the WebView always receives the event too.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 重新加载
     */
    public void reload() {
        if (!checkNetwork()) {
            return;
        }
        // If no page has loaded yet, for example because the first load happened offline, getUrl
        // is empty and the remembered currentUrl is loaded instead.
        if (StringUtils.isEmpty(getUrl())) {
            super.loadUrl(currentUrl);
        } else {
            super.reload();
        }
    }

    private boolean checkNetwork() {
        // When offline, the client gets onReceivedError followed by onPageFinished, so a loading
        // indicator can end. The URL passed is getUrl(), which may be the previous page rather
        // than the requested one.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            if (viewClient != null) {
                String errorDesc = com.sybelio.utils.AppContextHolder.getContext().getString(R.string.framework_no_network);
                viewClient.onReceivedError(this, NO_NETWORK_ERROR_CODE, errorDesc, getUrl());
                viewClient.onPageFinished(this, getUrl());
            }
            return false;
        }
        return true;

    }

    class GestureForwarder extends SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (gestureListener != null) {
                // The listener's return value is discarded; the base result decides consumption.
                gestureListener.onSingleTapConfirmed(e);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (gestureListener != null) {
                gestureListener.onScroll(e1, e2, distanceX, distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        applyProxySettings();
    }

    public void removeNetworkObserver() {
        NetworkStateObservable.getInstance().deleteObserver(this);
    }

    /**
     * Sets or clears the WebView proxy via reflection on old platform versions.
     */
    private void applyProxySettings() {
        // Build.VERSION.SDK holds the level as a string, so it is parsed before the numeric
        // comparison.
        if (Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB_MR1) {
            if (NetworkUtils.isUsingProxy(getContext())) {
                Logger.e("YrWebView", "setting proxy server!");
                applyProxyHost(NetworkUtils.getProxyHost(getContext()));
            } else {
                Logger.e("YrWebView", "disabling proxy server!");
                applyProxyHost(null);
            }
        }
    }

    /**
     * 为webview的HttpHost加上代理
     */
    private boolean applyProxyHost(HttpHost proxyHost) {

        Object service = null;
        Class webViewNetworkServiceCls = null;

        try {
            webViewNetworkServiceCls = Class.forName("android.webkit.Network");
            Field webViewNetworkServiceStaticInstance = webViewNetworkServiceCls.getDeclaredField("sNetwork");
            Method getInstanceMethod = webViewNetworkServiceCls.getDeclaredMethod("getInstance", Context.class);
            // Called only so the singleton exists before its static field is read; the return
            // value is not used.
            getInstanceMethod.invoke(null, getContext());
            // A null target reads the static field.
            service = readField(webViewNetworkServiceStaticInstance, null);
        } catch (Exception e) {
            Logger.e("YrWebView", "error getting network: exception--> " + e.toString());
            return false;
        }

        if (service == null) {
            Logger.e("YrWebView", "error getting network : null");
            return false;
        }

        Field f = null;
        Object value = null;
        try {
            // The field is looked up on the Network class and read from the instance obtained
            // above.
            f = webViewNetworkServiceCls.getDeclaredField("mRequestQueue");
            value = readField(f, service);
        } catch (Exception ex) {
            Logger.e("YrWebView", "error getting field value");
            return false;
        }

        if (value == null) {
            Logger.e("YrWebView", "Request queue is null");
            return false;
        }

        Field mProxyHost = null;
        try {
            Class requestQueueClass = Class.forName("android.net.http.RequestQueue");

            // The field is declared on RequestQueue, and the request-queue object read above is
            // the one written to.
            mProxyHost = requestQueueClass.getDeclaredField("mProxyHost");
        } catch (Exception ex) {
            Logger.e("YrWebView", "error getting proxy host field");
            return false;
        }

        synchronized (proxyLock) {
            // The original accessibility is saved and restored in finally, whether or not the
            // write succeeds.
            boolean temp = mProxyHost.isAccessible();

            try {
                mProxyHost.setAccessible(true);
                // A null proxyHost clears the proxy, which is how applyProxySettings disables it.
                mProxyHost.set(value, proxyHost);
            } catch (Exception ex) {
                // A failed write is only logged, and the method still returns true.
                Logger.e("YrWebView", "error setting proxy host");
            } finally {
                mProxyHost.setAccessible(temp);
            }
        }

        return true;
    }

    private Object readField(Field field, Object target) throws IllegalArgumentException,
            IllegalAccessException {
        boolean wasAccesible = field.isAccessible();
        // Accessibility is forced on for the read and then reset to its previous value.
        field.setAccessible(true);
        Object result = field.get(target);
        field.setAccessible(wasAccesible);
        return result;
    }

}
