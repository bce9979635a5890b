/*
 * Click handler on the word menu that passes the activity's serialized extra to the SDK service's
 * bt, then finishes the activity, so bt runs while the activity is still open.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class WordsMenuDeleteClickListener implements View.OnClickListener {
    final WordsMenuActivity activity;

    WordsMenuDeleteClickListener(WordsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).bt(activity, activity.serializedExtra);
        activity.finish();
    }
}
