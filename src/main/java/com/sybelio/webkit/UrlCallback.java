/*
 * Receives a single URL; BaseWebView hands it to UrlHandler as the new-page callback.
 */
package com.sybelio.webkit;

//接口回调
public interface UrlCallback {
    void onUrl(String url);
}
