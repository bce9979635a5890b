package com.galveren.flippedjxb.activity;

import com.galveren.flippedjxb.dialog.LoginExpiredDialog;

/** The reader's login is no longer valid: the reader closes. */
class TokenAlertListener implements LoginExpiredDialog.OnConfirmListener {
    final BookContentActivity activity;

    TokenAlertListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.saveAndFinish();
    }
}
