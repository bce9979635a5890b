/*
 * JavaScript bridge for a WebView: openSecondWebview forwards the URL to the callback given at
 * construction, and does nothing when that callback is null.
 */
package com.sybelio.jzt.webkit;

import android.webkit.JavascriptInterface;

public class HomeWorkJsCallNativeInterface {

    private JsCallNativeFunction mJsCallNativeFunction = null;

    public HomeWorkJsCallNativeInterface(JsCallNativeFunction jsCallNativeFunction) {
        mJsCallNativeFunction = jsCallNativeFunction;
    }

    public interface JsCallNativeFunction {
        public void invoke(String url);
    }

    @JavascriptInterface
    public void openSecondWebview(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.invoke(url);
        }
    }
}
