/*
 * Click handler that calls the SDK service's bt with the word activity's serial data. It then
 * exits through handleExit(true), the same exit path as the zf action handler.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class WordsSecondActionClickListener implements View.OnClickListener {
    final WordsActivity activity;

    WordsSecondActionClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).bt(activity, activity.serialData);
        activity.handleExit(true);
    }
}
