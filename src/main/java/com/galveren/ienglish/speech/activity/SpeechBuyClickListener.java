package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

// Click → exit, then dl via SDK.
class SpeechBuyClickListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechBuyClickListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity(true);
        // The reverse order of SpeechDeleteClickListener: exit first, then dl on the same
        // activity reference.
        SDKClient.getService(SdkService.class).dl(activity, activity.serData);
    }
}
