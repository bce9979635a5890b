/*
 * On click, passes the activity and its serialExtra to the SDK's bt. It then sets result code 1103
 * with no data Intent and finishes SpeechContentActivity.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class SpeechContentDeleteListener implements View.OnClickListener {
    final SpeechContentActivity activity;

    SpeechContentDeleteListener(SpeechContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).bt(activity, activity.serialExtra);
        activity.setResult(1103, null);
        activity.finish();
    }
}
