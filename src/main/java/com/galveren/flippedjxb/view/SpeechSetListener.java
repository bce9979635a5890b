/*
 * Stores the chosen repeat count in the SpeechConfig that AppSession caches under "speech".
 */
package com.galveren.flippedjxb.view;

import com.galveren.flippedjxb.dialog.ReadDialog;
import com.galveren.flippedjxb.sdk.manager.AppSession;
import com.galveren.flippedjxb.sdk.model.SpeechConfig;

/** The follow-read settings chosen: each sentence is read that many times. */
class SpeechSetListener implements ReadDialog.DialogListener {
    final SpeechRelative view;

    SpeechSetListener(SpeechRelative view) {
        this.view = view;
    }

    /**
     * The "speech" entry must already exist and be a SpeechConfig, or this throws.
     */
    @Override
    public void onRepeatCountChosen(int count) {
        ((SpeechConfig) AppSession.getInstance().getCacheMap().get("speech")).setRepeatCount(count);
    }
}
