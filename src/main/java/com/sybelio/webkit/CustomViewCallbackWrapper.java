/*
 * Adapts the platform WebChromeClient.CustomViewCallback to the app's CustomViewCallback; hide()
 * calls onCustomViewHidden on the wrapped callback.
 */
package com.sybelio.webkit;

import android.webkit.WebChromeClient;

import com.sybelio.webkit.webview.CustomViewCallback;

public class CustomViewCallbackWrapper implements CustomViewCallback {

    private WebChromeClient.CustomViewCallback callback;

    public CustomViewCallbackWrapper(WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void hide() {
        callback.onCustomViewHidden();
    }
}
