/*
 * Makes the same zf call as SpeechContentPayClickListener, then sets result code 1103 and finishes
 * SpeechContentActivity.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class SpeechContentPayFinishListener implements View.OnClickListener {
    final SpeechContentActivity activity;

    SpeechContentPayFinishListener(SpeechContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // zf runs before finish, so it is handed an activity that is not yet finishing.
        SDKClient.getService(SdkService.class).zf(activity, activity.bookId, activity.serialExtra);
        activity.setResult(1103, null);
        activity.finish();
    }
}
