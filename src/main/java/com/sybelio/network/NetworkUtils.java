package com.sybelio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

/**
 * Network state (connected, Wi-Fi or mobile, proxy) and the cookies kept for the app's servers.
 */
public class NetworkUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The application context the app holds (AppContextHolder), else the one init was given. */
    static Context appContext() {
        Context held = com.sybelio.utils.AppContextHolder.getContext();
        return held != null ? held : appContext;
    }

    private static NetworkInfo activeNetwork(Context context) {
        Context c = context != null ? context : appContext();
        if (c == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(null);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(null);
    }

    public static boolean isConnected() {
        return isNetworkAvailable(null);
    }

    /** "wifi", "mobile", "other" or "none". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "other";
    }

    /** Whether requests go through a proxy set on the device. */
    public static boolean isUsingProxy(Context context) {
        return getProxyHost(context) != null;
    }

    /** The device's proxy, or null when there is none. */
    public static HttpHost getProxyHost(Context context) {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.length() == 0) {
            return null;
        }
        int port = 80;
        try {
            port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException ignored) {
        }
        return new HttpHost(host, port);
    }

    /** The cookies the app's servers have set, for a request to the given address. */
    public static String getCookies(String url) {
        return CookieHelper.getCookies(url);
    }

    public static String getCookie(String url) {
        return CookieHelper.getCookies(url);
    }
}
