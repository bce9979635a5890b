/*
 * On click, passes the activity, its bookId and its serialExtra to the SDK's zf. It leaves
 * SpeechContentActivity open, unlike SpeechContentPayFinishListener.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class SpeechContentPayClickListener implements View.OnClickListener {
    final SpeechContentActivity activity;

    SpeechContentPayClickListener(SpeechContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).zf(activity, activity.bookId, activity.serialExtra);
    }
}
