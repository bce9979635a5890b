/*
 * Shows a message from the page in a dialog with one confirm button.
 */
package com.sybelio.jzt;

import android.app.AlertDialog;

/**
 * Shows the page's message in a dialog.
 */
class ShowNativeMessageTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String message;

    ShowNativeMessageTask(MyBaseWebViewActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Skipped once the activity is finishing, since a dialog needs a live activity window; the
        // null listener makes the button only close the dialog.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", null).show();
        }
    }
}
