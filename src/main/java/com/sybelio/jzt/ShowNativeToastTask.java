/*
 * Shows a message from the page as a short toast.
 */
package com.sybelio.jzt;

import com.sybelio.jzt.view.ToastUtils;

/**
 * Shows the page's message as a toast.
 */
class ShowNativeToastTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String message;

    ShowNativeToastTask(MyBaseWebViewActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The activity is not used, so the toast shows even while it is finishing.
        ToastUtils.makeText(message).show();
    }
}
