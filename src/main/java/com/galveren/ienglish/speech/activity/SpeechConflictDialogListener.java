package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

// Click: 确定 of the system-message dialog → exit; on code 8001 also dl.
class SpeechConflictDialogListener implements View.OnClickListener {
    final SpeechSystemMessageReceiver receiver;
    final int code;

    SpeechConflictDialogListener(SpeechSystemMessageReceiver receiver, int code) {
        this.receiver = receiver;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        receiver.activity.exitActivity(true);
        // exitActivity is called before dl, and the same activity reference is used
        // afterwards. Codes other than 8001 only exit.
        if (code == 8001) {
            SDKClient.getService(SdkService.class).dl(receiver.activity, receiver.activity.serData);
        }
    }
}
