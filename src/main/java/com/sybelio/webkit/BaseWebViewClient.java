/*
 * Adapts WebView page events to an optional callback: URL loads, load errors, and page start and
 * finish are each forwarded to the WebViewCallback given at construction, if it is non-null. Load
 * errors are also logged first. SSL errors never reach the callback, and the load is refused.
 * Because every URL load is intercepted, the callback alone decides what navigation happens.
 */
package com.sybelio.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelio.log.Logger;

public class BaseWebViewClient extends WebViewClient {
	private Logger mLogger = new Logger("BaseWebChromeClient");
    private WebViewCallback mCallback;
    public BaseWebViewClient(WebViewCallback callback){
    	mCallback  = callback;
    }
    
    /**
     * Returning true for every URL means the WebView never loads the link itself, even when the
     * callback is null, so link clicks do nothing unless onOverrideUrl loads the URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	if(mCallback!=null){
    	    mCallback.onOverrideUrl(view, url);
    	}
        return true;
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mLogger.e("onReceivedError error = " + description);
        if(mCallback!=null){
            mCallback.onReceivedError(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(mCallback!=null){
            mCallback.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(mCallback!=null){
            mCallback.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书无效时不继续加载
        handler.cancel();
    }
    /**
     * Every method has an empty default body, so a subclass overrides only the events it cares
     * about, and the rest are silently ignored.
     */
    public static abstract class WebViewCallback{
        public void onOverrideUrl(WebView view, String url){}
        public void onReceivedError(int errorCode, String description, String failingUrl){}//加载错误回调
        public void onPageStarted(WebView view, String url){}//加载开始回调
        public void onPageFinished(WebView view, String url){}//加载结束回调
    }

}
