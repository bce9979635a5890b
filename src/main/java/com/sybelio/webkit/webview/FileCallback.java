package com.sybelio.webkit.webview;

/**
 * Receives the file(s) a page's file chooser was answered with (the engine-neutral ValueCallback).
 */
public interface FileCallback<T> {

    void onReceiveValue(T value);
}
