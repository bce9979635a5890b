/*
 * On click, leaves the words page through handleExit(true) and only then calls the SDK service's
 * dl with the activity and serialData, in the same order as the video list's buy listener.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class WordsBuyClickListener implements View.OnClickListener {

    final WordsActivity activity;

    WordsBuyClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleExit(true);
        SDKClient.getService(SdkService.class).dl(activity, activity.serialData);
    }
}
