/*
 * Declares what the host of a page's web view must handle. WebViewJsCallNativeInterface forwards
 * page calls to all of these methods but two. getCurrentUrl, getPageTitle and getJsDataB return
 * strings that go back to the page.
 */
package com.sybelio.jzt.webkit;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * What a page shown in a MyBaseWebViewActivity asks of it through its web view: audio, picture
 * upload, opening pages, paying, signing in, sharing and page events. CommonWebView.setJsCallback
 * hands the page a WebViewJsCallNativeInterface that forwards to it.
 */
public interface WebViewJsCallback {

    /**
     * Like every method the page reaches, this is called from the bridge's background thread.
     */
    void showLoadingState(String url);

    void showPlayingState(String url);

    void showPausedState(String url);

    void showAudioProgress(String url, int progress);

    void showEndedState(String url);

    /**
     * The bridge does not forward this one. Its caller is on the web view side and passes the
     * ValueCallback that receives the chosen Uri.
     */
    void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType);

    void showFileSelected(String data);

    void showCameraPhoto(String data);

    void onJsShowShare(String url);

    void openUrlIfNotFinishing(String url);

    void openUrlInBrowser(String url);

    void onJsLoadUrl(String url);

    void setBackBehavior(String backBehavior);

    void handlePayResult(String orderJson);

    void onJsData(String jsonString);

    void onPayResult(String paySuccess, String jsiCallBack);

    void showLoginPage(String data);

    void onJsOpenUrl(String url);

    void handleStudentAppNav(String functionName);

    void onJsFunctionCalled(String functionName);

    void onJsFunctionRemoved(String functionName);

    void onJsFunctionRegistered(String functionName);

    void closePage();

    String getCurrentUrl();

    void onJsShowTopBar(String functionName);

    void shareWeb(String functionName);

    void requireLoginThenOpen(String functionName);

    void shareWithLoginCheck(String functionName);

    String getPageTitle();

    void showNativeMessage(String message);

    void showNativeToast(String message);

    void onJsReady();

    void onJsEventA(String json);

    String getJsDataB(String json);

    void onJsEventC(String info);

    /**
     * Like openFileChooser, this has no bridge method. It is given the WebView and the URL of the
     * finished page.
     */
    void onPageFinishedHook(WebView view, String url);

    void onJsEventD(String json);
}
