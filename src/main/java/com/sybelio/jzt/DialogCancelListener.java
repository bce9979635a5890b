package com.sybelio.jzt;

import android.content.DialogInterface;

/**
 * The picture source dialog was dismissed: the page's file input gets no file.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final MyBaseWebViewActivity activity;

    DialogCancelListener(MyBaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.uploadCallback != null) {
            activity.uploadCallback.onReceiveValue(null);
        }
        activity.uploadCallback = null;
    }
}
