package com.galveren.flippedjxb.sdk.impl;

import android.content.Context;

import com.galveren.flippedjxb.dialog.CodeDialog;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;

/**
 * Routes like BingPhoneDialogListener but has no change-phone action. Code requests and
 * confirmation both go through the SDK with the stored listener.
 */
class CodeDialogListener implements CodeDialog.OnClickListener {
    final Context val$context;
    final FlippedjxbSdkImpl this$0;
    final PhoneBingListener val$listener;

    CodeDialogListener(final FlippedjxbSdkImpl this$0, final PhoneBingListener val$listener, final Context val$context) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
        this.val$context = val$context;
    }

    @Override
    public void onCancle() {
        this.val$listener.onCancle();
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
