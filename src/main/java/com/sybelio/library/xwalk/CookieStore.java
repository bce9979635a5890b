package com.sybelio.library.xwalk;

import android.webkit.CookieManager;

/**
 * The cookies of the Crosswalk pages; kept in the system's cookie manager, which the system
 * WebView that serves the pages here reads too.
 */
public class CookieStore {

    private static final CookieStore INSTANCE = new CookieStore();

    public static CookieStore getInstance() {
        return INSTANCE;
    }

    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public void setAcceptCookie(boolean accept) {
        CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        CookieManager.getInstance().setCookie(url, value);
    }

    public void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
