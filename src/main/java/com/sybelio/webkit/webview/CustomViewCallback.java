package com.sybelio.webkit.webview;

/**
 * Ends a page's full-screen (custom) view (the engine-neutral CustomViewCallback).
 */
public interface CustomViewCallback {

    void hide();
}
