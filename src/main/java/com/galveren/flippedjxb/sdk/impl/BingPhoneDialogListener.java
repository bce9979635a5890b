package com.galveren.flippedjxb.sdk.impl;

import android.content.Context;

import com.galveren.flippedjxb.dialog.BingPhoneDialog;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;

/**
 * Bridges the bind-phone dialog to the SDK and keeps the caller's context and listener for the
 * follow-up steps.
 */
class BingPhoneDialogListener implements BingPhoneDialog.OnClickListener {
    final Context val$context;
    final FlippedjxbSdkImpl this$0;
    final PhoneBingListener val$listener;

    BingPhoneDialogListener(final FlippedjxbSdkImpl this$0, final PhoneBingListener val$listener, final Context val$context) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
        this.val$context = val$context;
    }

    @Override
    public void onCancle() {
        this.val$listener.onCancle();
    }

    @Override
    public void onChangePhone() {
        // The bind dialog is closed first so the change-phone dialog does not open on top of it.
        this.this$0.bingPhoneDialog.dismiss();
        this.this$0.showChangePhoneDialog(this.val$context, this.val$listener);
    }

    @Override
    public void onClick(final String phone) {
        this.this$0.getRandCode(phone, this.val$listener);
    }

    @Override
    public void onPostive(final String phone, final String code) {
        this.this$0.bingPhoneOnPostive(phone, code, this.val$context, this.val$listener);
    }
}
