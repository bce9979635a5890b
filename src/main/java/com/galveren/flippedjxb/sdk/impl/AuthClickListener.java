/*
 * Click handler that starts the auth request. Each click sends a new ApiRequests.addAuth call with
 * a fresh AuthCallback, which reads this object's context, listener and SDK reference to show its
 * toast or dialog.
 */
package com.galveren.flippedjxb.sdk.impl;

import android.content.Context;
import android.view.View;

import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.download.ApiRequests;

class AuthClickListener implements View.OnClickListener{
    final Context val$context;
    final PhoneAuthListener val$listener;
    final FlippedjxbSdkImpl this$0;

    AuthClickListener(final FlippedjxbSdkImpl this$0, final Context val$context, final PhoneAuthListener val$listener) {
        this.this$0 = this$0;
        this.val$context = val$context;
        this.val$listener = val$listener;
    }

    @Override
    public void onClick(final View view) {
        ApiRequests.addAuth(new AuthCallback(this));
    }
}
