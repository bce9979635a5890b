/*
 * Click handler that calls the SDK service's zf with the word activity's book id and serial data,
 * then exits the activity through handleExit(true).
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class WordsActionClickListener implements View.OnClickListener {
    final WordsActivity activity;

    WordsActionClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).zf(activity, activity.bookId, activity.serialData);
        activity.handleExit(true);
    }
}
