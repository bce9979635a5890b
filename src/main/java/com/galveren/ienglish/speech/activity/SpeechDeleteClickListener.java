package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

// Click → remove the bean via SDK and exit.
class SpeechDeleteClickListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechDeleteClickListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // bt is called before exitActivity, with the same serData that zf and
        // dl receive.
        SDKClient.getService(SdkService.class).bt(activity, activity.serData);
        activity.exitActivity(true);
    }
}
