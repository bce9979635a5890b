/*
 * Positive-button handler for the system-message alert: it always finishes the activity, and only
 * when the message code was 8001 does it also pass the activity and serData to the SDK service's
 * dl method.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class RoleTalkChoicesMessageDialogListener implements View.OnClickListener {

    final RoleTalkChoicesMessageReceiver receiver;
    final int code;

    RoleTalkChoicesMessageDialogListener(RoleTalkChoicesMessageReceiver receiver, int code) {
        this.receiver = receiver;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        receiver.activity.finish();
        if (code == 8001) {
            SDKClient.getService(SdkService.class).dl(receiver.activity, receiver.activity.serData);
        }
    }
}
