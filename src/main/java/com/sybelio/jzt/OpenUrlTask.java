package com.sybelio.jzt;

/**
 * Loads a page the page asked for in this activity's web view.
 */
class OpenUrlTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String url;

    OpenUrlTask(MyBaseWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
