/*
 * Start handler on the word menu. It calls the SDK service's zf with the book id and serialized
 * extra, then finishes the menu, and also finishes the running WordsActivity through its static
 * currentInstance when that is set.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class WordsMenuStartClickListener implements View.OnClickListener {
    final WordsMenuActivity activity;

    WordsMenuStartClickListener(WordsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).zf(activity, activity.bookId, activity.serializedExtra);
        activity.finish();
        if (WordsActivity.currentInstance != null) {
            WordsActivity.currentInstance.finish();
        }
    }
}
