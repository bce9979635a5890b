/*
 * Forwards messages from page JavaScript to a native handler: sendMessage parses a JSON string,
 * takes its msgType and data fields, and passes them to the current JsCallFunction, which the
 * setter can replace.
 */
package com.sybelio.library.live_module.webkit;

import android.webkit.JavascriptInterface;

import com.sybelio.log.Logger;

import org.json.JSONObject;

public class JsCallNativeInterface {

    private Logger mLogger = new Logger("JsCallNativeInterface");

    private JsCallFunction mLocalJsCallFunction = null;

    public JsCallNativeInterface(JsCallFunction jsCallFunction) {
        mLocalJsCallFunction = jsCallFunction;
    }

    @JavascriptInterface
    public void sendMessage(String message) {
        // With no handler set, incoming messages are dropped silently.
        if (mLocalJsCallFunction != null) {
            try {
                JSONObject msg = new JSONObject(message);
                // optString returns a default instead of throwing, so missing fields still reach
                // the handler.
                String msgType = msg.optString("msgType");
                String data = msg.optString("data");
                mLocalJsCallFunction.call(msgType, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setmLocalJsCallFunction(JsCallFunction fun) {
        mLocalJsCallFunction = fun;
    }
}
