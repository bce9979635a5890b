/*
 * On click, calls the SDK's startService with SpeechActivity, then exitActivity(true). The call
 * comes first, while the activity is not yet exiting.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class SpeechServiceClickListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechServiceClickListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).startService(activity);
        activity.exitActivity(true);
    }
}
