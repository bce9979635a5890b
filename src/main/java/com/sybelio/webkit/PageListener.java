/*
 * Callbacks from BaseWebView for a page that finished loading without error, and for a page load
 * error.
 */
package com.sybelio.webkit;

//接口回调　页面加载完成及加载错误
public interface PageListener {
    void onPageFinished(String url);
    void onPageError(String url);
}
