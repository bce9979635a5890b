/*
 * Runs JavaScript on a WebView by reading a private mWebViewCore object through reflection and
 * calling its sendMessage with a Message that carries the script. The lookup happens on first use,
 * and a lookup that throws is remembered, so later calls on the same instance fail without
 * retrying. Every failure surfaces as an Exception, which NativeCallJsUtils catches to fall back
 * to a javascript: URL.
 */
package com.sybelio.webkit;

import android.os.Message;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

//js 执行器
public class ReflectionJsEvaluator {

    Object webViewCore = null;
    boolean reflectionFailed = false;

    Method sendMessageMethod = null;

    /**
     * Looks for mProvider first and reads mWebViewCore from that object's class; if mProvider is
     * missing, it reads the field from the WebView itself using WebView.class.
     */
    private void resolveWebViewCore(WebView webView) {
        Object provider = webView;
        Class clazz = WebView.class;
        try {
            Field field = WebView.class.getDeclaredField("mProvider");
            field.setAccessible(true);
            provider = field.get(webView);
            clazz = provider.getClass();
        } catch (Throwable e) {
        }

        try {
            Field field = clazz.getDeclaredField("mWebViewCore");
            field.setAccessible(true);
            webViewCore = field.get(provider);
            if (webViewCore != null) {
                sendMessageMethod = webViewCore.getClass().getDeclaredMethod("sendMessage", Message.class);
                sendMessageMethod.setAccessible(true);
            }
        } catch (Throwable e) {
            reflectionFailed = true;
        }
    }

    public void evaluateJs(WebView webView, String function) throws Exception {
        // If mWebViewCore is found but null, neither sendMessageMethod nor reflectionFailed is
        // set, so the lookup runs again on the next call.
        if ((sendMessageMethod == null) && !reflectionFailed) {
            resolveWebViewCore(webView);
        }

        if (sendMessageMethod != null) {
            // The Message has no target handler; what is MSG_EVALUATE_JS and obj is the script
            // string.
            Message msg = Message.obtain(null, MSG_EVALUATE_JS, function);
            try {
                sendMessageMethod.invoke(webViewCore, msg);
            } catch (Throwable e) {
                throw new Exception(e);
            }
        } else {
            throw new Exception("sendMessage method unavailable");
        }
    }

    private static final int MSG_EVALUATE_JS = 194;
}
