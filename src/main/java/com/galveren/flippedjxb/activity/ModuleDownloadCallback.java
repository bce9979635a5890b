package com.galveren.flippedjxb.activity;

import com.galveren.flippedjxb.sdk.manager.BookDownloader;

/** The rights check before a whole-book download: a purchased book's download page opens, else the user is asked to buy it. */
class ModuleDownloadCallback implements BookDownloader.Callback {
    final BookContentActivity activity;

    ModuleDownloadCallback(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean purchased, String message) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (purchased) {
            activity.onOpenDownload();
        } else {
            activity.onNeedBuy();
        }
    }
}
