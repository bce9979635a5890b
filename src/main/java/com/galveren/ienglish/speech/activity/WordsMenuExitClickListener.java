/*
 * Exit handler for the word menu. It finishes the activity first, then calls the SDK service's dl
 * with the serialized extra; that is the reverse order of the delete handler.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

// 关闭按钮
class WordsMenuExitClickListener implements View.OnClickListener {
    final WordsMenuActivity activity;

    WordsMenuExitClickListener(WordsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        SDKClient.getService(SdkService.class).dl(activity, activity.serializedExtra);
    }
}
