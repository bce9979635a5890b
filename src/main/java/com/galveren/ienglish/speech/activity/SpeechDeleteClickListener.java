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
        // removeBean is called before exitActivity, with the same serData that payWith and
        // persistBean receive.
        SDKClient.getService(SdkService.class).removeBean(activity, activity.serData);
        activity.exitActivity(true);
    }
}
