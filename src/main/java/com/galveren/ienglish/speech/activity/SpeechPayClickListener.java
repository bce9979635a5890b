package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

// Click → pay via SDK and exit.
class SpeechPayClickListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechPayClickListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // zf receives the activity before exitActivity runs. Swapping the order would pass
        // the SDK an exiting activity.
        SDKClient.getService(SdkService.class).zf(activity, activity.bookId, activity.serData);
        activity.exitActivity(true);
    }
}
