/*
 * Cancel handler: a click reports onPhoneAuthError with an empty string. This is the same call the
 * auth dialogs' OK buttons make, so cancelling and failing look alike to the listener.
 */
package com.galveren.flippedjxb.sdk.impl;

import android.view.View;

import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;

class PhoneAuthCancelListener implements View.OnClickListener{

    final PhoneAuthListener val$listener;
    final FlippedjxbSdkImpl this$0;

    PhoneAuthCancelListener(final FlippedjxbSdkImpl this$0, final PhoneAuthListener val$listener) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
    }

    @Override
    public void onClick(final View view) {
        this.val$listener.onPhoneAuthError("");
    }
}
