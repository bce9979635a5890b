/*
 * Positive-button handler for the no-network dialog built by SpeechNetworkClickListener. It
 * reaches SpeechActivity through that listener and exits, since the dialog cannot be cancelled.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click: 确定 on the network-timeout dialog → exitActivity.
class SpeechTimeoutDismissListener implements View.OnClickListener {
    final SpeechNetworkClickListener parentListener;

    SpeechTimeoutDismissListener(SpeechNetworkClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        parentListener.activity.exitActivity(true);
    }
}
