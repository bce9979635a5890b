package com.galveren.flippedjxb.view;

import com.galveren.flippedjxb.sdk.manager.BookDownloader;

/** The rights check of a locked unit: a purchased book offers its download, otherwise the reader asks the user to buy it. */
class ModuleCheckCallback implements BookDownloader.Callback {
    final BookInfoRelativeLayout layout;

    ModuleCheckCallback(BookInfoRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(boolean purchased, String message) {
        if (layout.progressDialog != null && layout.progressDialog.isShowing()) {
            layout.progressDialog.dismiss();
        }
        if (purchased) {
            layout.pageListener.onOpenDownload();
        } else {
            layout.pageListener.onNeedBuy();
        }
    }
}
