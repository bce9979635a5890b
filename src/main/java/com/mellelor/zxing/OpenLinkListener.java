package com.mellelor.zxing;

import android.content.Intent;
import android.net.Uri;

import com.sybelio.library.dialog.DialogCallbacks;

/**
 * "Open link" of the dialog for a scanned link that is no login code: opens it in the browser and
 * closes the scanner.
 */
class OpenLinkListener implements DialogCallbacks.ConfirmListener {

    private final CaptureActivity activity;
    private final String url;

    OpenLinkListener(CaptureActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        activity.finish();
    }
}
