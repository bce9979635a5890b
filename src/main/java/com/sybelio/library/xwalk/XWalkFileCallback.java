package com.sybelio.library.xwalk;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.sybelio.webkit.webview.FileCallback;

/**
 * Hands the file a Crosswalk page's chooser was answered with back to the page.
 */
public class XWalkFileCallback implements FileCallback<Uri> {

    private final ValueCallback<Uri> callback;

    public XWalkFileCallback(ValueCallback<Uri> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Uri value) {
        callback.onReceiveValue(value);
    }
}
