/*
 * Chrome-client events a web view host can receive: page title, showing and hiding a custom view,
 * two forms of file chooser, and fullscreen changes.
 */
package com.sybelio.webkit;

import android.net.Uri;
import android.view.View;

import com.sybelio.webkit.webview.CustomViewCallback;
import com.sybelio.webkit.webview.FileCallback;

//接口回调
public interface ChromeClientListener {

    void onReceivedTitle(String name);

    void onShowCustomView(View view, CustomViewCallback callback);
    void onHideCustomView();

    void onOpenFileChooser(FileCallback<Uri[]> valueFileCallback);
    void onOpenFileChooser(FileCallback<Uri> uriCallback, String acceptType);
    void onFullscreenChanged(boolean hasEnteredFullscreen);
}
