/*
 * OK handler for the dialog shown after the auth request fails in transport; it reports
 * onPhoneAuthError with an empty string.
 */
package com.galveren.flippedjxb.sdk.impl;

import android.view.View;

class AuthFailureOkListener implements View.OnClickListener {
    final AuthCallback this$2;

    AuthFailureOkListener(final AuthCallback this$2) {
        this.this$2 = this$2;
    }

    public void onClick(final View view) {
        this.this$2.this$1.val$listener.onPhoneAuthError("");
    }
}
