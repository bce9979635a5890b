package com.galveren.flippedjxb.activity;

import android.webkit.WebChromeClient;

/**
 * The FAQ/About page's chrome client (WebViewActivity): the WebView's default handling.
 */
class WebChromeClientImpl extends WebChromeClient {
    WebChromeClientImpl(WebViewActivity activity) {
    }
}
