/*
 * Wraps a SystemListener to intercept one result code. For code 8003 the wrapped listener is
 * handed to BookAuthManager.unbindDevice and is not called here. Every other code, with its
 * message, is forwarded unchanged.
 */
package com.galveren.flippedjxb.sdk.impl;

import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.Listener.UserListener;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;

class DeviceUnbindUserListener extends UserListener {
    final FlippedjxbSdkImpl this$0;
    final SystemListener val$listener;

    DeviceUnbindUserListener(final FlippedjxbSdkImpl this$0, final SystemListener val$listener) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
    }

    @Override
    public void onMessage(final int code, final String message) {
        if (code == 8003) {
            BookAuthManager.unbindDevice(this.val$listener);
            return;
        }
        this.val$listener.onMessage(code, message);
    }
}
