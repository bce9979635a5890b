package com.sybelio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import org.apache.http.HttpHost;

/**
 * What the web views and the record engine ask of the connection: its type (a
 * ConnectivityManager.TYPE_* value, -1 when offline), the device's proxy, and telling a page
 * whether it is online (navigator.onLine).
 */
public class NetConnManHelper {

    private static boolean networkConnected = true;

    public static int getNetworkType() {
        Context context = NetworkUtils.appContext();
        if (context == null) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** Tells a web view whether the network is there. */
    public static void updateNetworkState(WebView webView, boolean connected) {
        networkConnected = connected;
        if (webView != null) {
            webView.setNetworkAvailable(connected);
        }
    }

    /** Keeps whether the pages are told they are online (a view without a WebView of its own). */
    public static void setNetworkConnected(boolean connected) {
        networkConnected = connected;
    }

    public static boolean isNetworkConnected() {
        return networkConnected;
    }

    public static String getProxyHost() {
        HttpHost proxy = NetworkUtils.getProxyHost(null);
        return proxy == null ? "" : proxy.getHostName();
    }

    public static int getProxyPort() {
        HttpHost proxy = NetworkUtils.getProxyHost(null);
        return proxy == null ? -1 : proxy.getPort();
    }
}
