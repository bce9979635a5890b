package com.mellelor.zxing;

import com.sybelio.library.dialog.DialogCallbacks;

/**
 * "Cancel" of the link dialog: scanning goes on.
 */
class CancelLinkListener implements DialogCallbacks.ConfirmListener {

    private final CaptureActivity activity;

    CancelLinkListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.restartScanning();
    }
}
