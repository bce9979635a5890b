/*
 * Exposes logging methods to page JavaScript through @JavascriptInterface. Each level method packs
 * its tag and message into a two-element list. It then calls the matching level method of the
 * JsCallFunction given at construction, with an empty callback name. When that function object is
 * null the call does nothing. log_b skips JsCallFunction and prints only the message through
 * DebugLog.
 */
package com.sybelio.jzt.webkit;

import android.webkit.JavascriptInterface;

import com.sybelio.jzt.util.DebugLog;
import com.sybelio.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * javascript 调用 native log接口
 * 
 * 
 */
public class JsCallNativeInterface {

    @SuppressWarnings("unused")
    private Logger mLogger = new Logger("JsCallNativeInterface");

  

    /**
     * Set once by the constructor. A null value makes the five level methods no-ops.
     */
    private JsCallFunction mLocalJsCallFunction = null;

  
    public JsCallNativeInterface(JsCallFunction callFunction) {
       
        mLocalJsCallFunction = callFunction;
    }
    /**
     * 8层 调试
     */
    @JavascriptInterface
    public void log_v(String tag, String message) {
        if (null!=mLocalJsCallFunction) {
            // The tag goes at index 0 and the message at index 1. This is the same List<String>
            // form that onJsPrompt builds from RPC params.
            List<String> params = new ArrayList<String>();
            params.add(tag);
            params.add(message);
            mLocalJsCallFunction.verbose(params, "");
           
        }
    }

    /**
     * 7层 调试
     */
    @JavascriptInterface
    public void log_d(String tag, String message) {
        if (null!=mLocalJsCallFunction) {
            List<String> params = new ArrayList<String>();
            params.add(tag);
            params.add(message);
            mLocalJsCallFunction.debug(params, "");
           
        }
    }

    /**
     * 6层 调试
     */
    @JavascriptInterface
    public void log_i(String tag, String message) {
        if (null!=mLocalJsCallFunction) {
            List<String> params = new ArrayList<String>();
            params.add(tag);
            params.add(message);
            mLocalJsCallFunction.info(params, "");
           
        }
    }

    /**
     * 5层 调试
     */
    @JavascriptInterface
    public void log_w(String tag, String message) {
        if (null!=mLocalJsCallFunction) {
            List<String> params = new ArrayList<String>();
            params.add(tag);
            params.add(message);
            mLocalJsCallFunction.warn(params, "");
           
        }
    }

    /**
     * 4层 调试
     */
    @JavascriptInterface
    public void log_e(String tag, String message) {
        if (null!=mLocalJsCallFunction) {
            List<String> params = new ArrayList<String>();
            params.add(tag);
            params.add(message);
            mLocalJsCallFunction.error(params, "");
           
        }
    }
    
    /**
     * 只打印message，tag不使用
     */
    @JavascriptInterface
    public void log_b(String tag, String message) {
        // The tag is ignored, and the message is printed without a level.
        DebugLog.print(message);
    }
}
