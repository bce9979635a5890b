/*
 * OK handler for the dialog shown when the auth reply cannot be parsed as JSON; it reports
 * onPhoneAuthError with an empty string.
 */
package com.galveren.flippedjxb.sdk.impl;

import android.view.View;

class AuthJsonErrorOkListener implements View.OnClickListener
{
    final AuthCallback this$2;

    AuthJsonErrorOkListener(final AuthCallback this$2) {
        this.this$2 = this$2;
    }

    public void onClick(final View view) {
        this.this$2.this$1.val$listener.onPhoneAuthError("");
    }
}
