package com.sybelio.webkit;

import android.webkit.WebChromeClient;

import com.sybelio.webkit.webview.CustomViewCallback2;

public class CustomViewCallbackWrapper implements CustomViewCallback2 {

    private WebChromeClient.CustomViewCallback callback;

    public CustomViewCallbackWrapper(WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void hide() {
        callback.onCustomViewHidden();
    }
}
