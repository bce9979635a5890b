package com.sybelio.jzt;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * The page's file input: keeps its callback and offers camera or album.
 */
class OpenFileChooserTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final ValueCallback<Uri> uploadFile;

    OpenFileChooserTask(MyBaseWebViewActivity activity, ValueCallback<Uri> uploadFile) {
        this.activity = activity;
        this.uploadFile = uploadFile;
    }

    @Override
    public void run() {
        activity.uploadCallback = uploadFile;
        activity.showImagePickerDialog();
    }
}
