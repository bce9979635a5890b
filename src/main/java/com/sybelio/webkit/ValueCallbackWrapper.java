/*
 * Adapts a platform ValueCallback to the app's FileCallback by passing each value straight
 * through; both types are raw, so the value's type is not checked.
 */
package com.sybelio.webkit;

import android.webkit.ValueCallback;

import com.sybelio.webkit.webview.FileCallback;

public class ValueCallbackWrapper implements FileCallback {

    private ValueCallback callback;

    public ValueCallbackWrapper(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        callback.onReceiveValue(value);
    }
}
