/*
 * Negative-button handler for the confirmation dialog built by SpeechNetworkClickListener. It
 * reaches SpeechActivity through that listener, so declining leaves the screen rather than only
 * closing the dialog.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click: 取消 on the download confirmation dialog → exitActivity.
class SpeechCancelDownloadListener implements View.OnClickListener {
    final SpeechNetworkClickListener parentListener;

    SpeechCancelDownloadListener(SpeechNetworkClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        parentListener.activity.exitActivity(true);
    }
}
