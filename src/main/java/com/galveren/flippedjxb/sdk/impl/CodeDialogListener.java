/*
 * Routes the code dialog's buttons to the same SDK calls the bind-phone dialog uses: send-code
 * calls getRandCode, confirm calls bingPhoneOnPostive, and cancel only notifies the listener. It
 * carries the context and listener so bingPhoneOnPostive receives them.
 */
package com.galveren.flippedjxb.sdk.impl;

import android.content.Context;

import com.galveren.flippedjxb.dialog.CodeDialog;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;

class CodeDialogListener implements CodeDialog.OnClickListener {
    final Context context;
    final FlippedjxbSdkImpl sdk;
    final PhoneBingListener listener;

    CodeDialogListener(final FlippedjxbSdkImpl sdk, final PhoneBingListener listener, final Context context) {
        this.sdk = sdk;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onCancle() {
        this.listener.onCancle();
    }

    @Override
    public void onClick(final String phone) {
        this.sdk.getRandCode(phone, this.listener);
    }

    @Override
    public void onPostive(final String phone, final String code) {
        this.sdk.bingPhoneOnPostive(phone, code, this.context, this.listener);
    }
}
