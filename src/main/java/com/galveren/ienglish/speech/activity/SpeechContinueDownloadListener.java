/*
 * Positive-button handler for the confirmation dialog shown on network type 2. It reuses the
 * forceRefresh flag of the SpeechNetworkClickListener that built the dialog, so continuing matches
 * that listener's direct path.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click: 继续 on the download confirmation dialog →
// showDownloadDialog(forceRefresh).
class SpeechContinueDownloadListener implements View.OnClickListener {
    final SpeechNetworkClickListener parentListener;

    SpeechContinueDownloadListener(SpeechNetworkClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        parentListener.activity.showDownloadDialog(parentListener.forceRefresh);
    }
}
