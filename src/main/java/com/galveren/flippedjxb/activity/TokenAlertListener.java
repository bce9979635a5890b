package com.galveren.flippedjxb.activity;

import com.galveren.flippedjxb.dialog.AlertDialog2;

/** The reader's login is no longer valid: the reader closes. */
class TokenAlertListener implements AlertDialog2.OnConfirmListener {
    final BookContentActivity activity;

    TokenAlertListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.saveAndFinish();
    }
}
