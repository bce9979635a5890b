/*
 * Routes the bind-phone dialog's buttons to the SDK. Cancel goes straight to the listener, the
 * send-code button requests a code for the typed phone, and confirm submits phone and code.
 * Change-phone closes this dialog before opening the change-phone dialog.
 */
package com.galveren.flippedjxb.sdk.impl;

import android.content.Context;

import com.galveren.flippedjxb.dialog.BingPhoneDialog;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;

class BingPhoneDialogListener implements BingPhoneDialog.OnClickListener {
    final Context context;
    final FlippedjxbSdkImpl sdk;
    final PhoneBingListener listener;

    BingPhoneDialogListener(final FlippedjxbSdkImpl sdk, final PhoneBingListener listener, final Context context) {
        this.sdk = sdk;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onCancle() {
        this.listener.onCancle();
    }

    @Override
    public void onChangePhone() {
        // Reads the SDK's bingPhoneDialog field, so that field must still be set when this button
        // fires.
        this.sdk.bingPhoneDialog.dismiss();
        this.sdk.showChangePhoneDialog(this.context, this.listener);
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
