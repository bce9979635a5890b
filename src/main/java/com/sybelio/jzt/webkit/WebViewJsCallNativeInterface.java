/*
 * Exposes the page-callable methods of a WebViewJsCallback to JavaScript. Each
 * @JavascriptInterface method passes its arguments unchanged to the callback method of the same
 * name. getCurrentUrl, getPageTitle and getJsDataB also return the callback's string to the page.
 * Only the annotated public methods are visible to the page. The WebView calls them on its own
 * background thread, not the UI thread, so callback code that touches views has to switch threads
 * itself. openFileChooser and onPageFinishedHook have no bridge method here.
 */
package com.sybelio.jzt.webkit;

import android.webkit.JavascriptInterface;

/**
 * The page's side of a WebViewJsCallback (the JS object "external" that CommonWebView.setJsCallback
 * adds): each call of the page goes to the callback method of the same name. The file chooser
 * and page-finished hooks come from the web view itself, not from the page.
 */
public class WebViewJsCallNativeInterface {

    /**
     * Set once in the constructor and used by every bridge method, so it must be non-null.
     */
    private final WebViewJsCallback callback;

    public WebViewJsCallNativeInterface(WebViewJsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void showLoadingState(String url) {
        callback.showLoadingState(url);
    }

    @JavascriptInterface
    public void showPlayingState(String url) {
        callback.showPlayingState(url);
    }

    @JavascriptInterface
    public void showPausedState(String url) {
        callback.showPausedState(url);
    }

    /**
     * A JavaScript number passed by the page is converted to the int parameter.
     */
    @JavascriptInterface
    public void showAudioProgress(String url, int progress) {
        callback.showAudioProgress(url, progress);
    }

    @JavascriptInterface
    public void showEndedState(String url) {
        callback.showEndedState(url);
    }

    @JavascriptInterface
    public void showFileSelected(String data) {
        callback.showFileSelected(data);
    }

    @JavascriptInterface
    public void showCameraPhoto(String data) {
        callback.showCameraPhoto(data);
    }

    @JavascriptInterface
    public void onJsShowShare(String url) {
        callback.onJsShowShare(url);
    }

    @JavascriptInterface
    public void openUrlIfNotFinishing(String url) {
        callback.openUrlIfNotFinishing(url);
    }

    @JavascriptInterface
    public void openUrlInBrowser(String url) {
        callback.openUrlInBrowser(url);
    }

    @JavascriptInterface
    public void onJsLoadUrl(String url) {
        callback.onJsLoadUrl(url);
    }

    @JavascriptInterface
    public void setBackBehavior(String backBehavior) {
        callback.setBackBehavior(backBehavior);
    }

    @JavascriptInterface
    public void handlePayResult(String orderJson) {
        callback.handlePayResult(orderJson);
    }

    @JavascriptInterface
    public void onJsData(String jsonString) {
        callback.onJsData(jsonString);
    }

    /**
     * Takes two strings from the page, the pay result and the name of a page callback, in that
     * order.
     */
    @JavascriptInterface
    public void onPayResult(String paySuccess, String jsiCallBack) {
        callback.onPayResult(paySuccess, jsiCallBack);
    }

    @JavascriptInterface
    public void showLoginPage(String data) {
        callback.showLoginPage(data);
    }

    @JavascriptInterface
    public void onJsOpenUrl(String url) {
        callback.onJsOpenUrl(url);
    }

    @JavascriptInterface
    public void handleStudentAppNav(String functionName) {
        callback.handleStudentAppNav(functionName);
    }

    @JavascriptInterface
    public void onJsFunctionCalled(String functionName) {
        callback.onJsFunctionCalled(functionName);
    }

    @JavascriptInterface
    public void onJsFunctionRemoved(String functionName) {
        callback.onJsFunctionRemoved(functionName);
    }

    @JavascriptInterface
    public void onJsFunctionRegistered(String functionName) {
        callback.onJsFunctionRegistered(functionName);
    }

    @JavascriptInterface
    public void closePage() {
        callback.closePage();
    }

    /**
     * Returns synchronously, so the page's call waits until the callback produces the URL string.
     */
    @JavascriptInterface
    public String getCurrentUrl() {
        return callback.getCurrentUrl();
    }

    @JavascriptInterface
    public void onJsShowTopBar(String functionName) {
        callback.onJsShowTopBar(functionName);
    }

    @JavascriptInterface
    public void shareWeb(String functionName) {
        callback.shareWeb(functionName);
    }

    @JavascriptInterface
    public void requireLoginThenOpen(String functionName) {
        callback.requireLoginThenOpen(functionName);
    }

    @JavascriptInterface
    public void shareWithLoginCheck(String functionName) {
        callback.shareWithLoginCheck(functionName);
    }

    /**
     * As with getCurrentUrl, the title goes back to the page as the call's value.
     */
    @JavascriptInterface
    public String getPageTitle() {
        return callback.getPageTitle();
    }

    @JavascriptInterface
    public void showNativeMessage(String message) {
        callback.showNativeMessage(message);
    }

    @JavascriptInterface
    public void showNativeToast(String message) {
        callback.showNativeToast(message);
    }

    @JavascriptInterface
    public void onJsReady() {
        callback.onJsReady();
    }

    @JavascriptInterface
    public void onJsEventA(String json) {
        callback.onJsEventA(json);
    }

    /**
     * The page passes a JSON string and gets the callback's string back as the result of the same
     * call.
     */
    @JavascriptInterface
    public String getJsDataB(String json) {
        return callback.getJsDataB(json);
    }

    @JavascriptInterface
    public void onJsEventC(String info) {
        callback.onJsEventC(info);
    }

    /**
     * This is the last bridge method. A method added to WebViewJsCallback becomes callable from
     * the page only once a matching annotated method is added here.
     */
    @JavascriptInterface
    public void onJsEventD(String json) {
        callback.onJsEventD(json);
    }
}
