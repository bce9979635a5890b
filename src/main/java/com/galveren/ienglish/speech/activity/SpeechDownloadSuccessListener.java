/*
 * Download-dialog callback for SpeechActivity. On success it calls onTopicChanged on
 * currentFragment, passing the activity's current moduleName and voiceName.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

// Reloads the current fragment's module once the download succeeds.
class SpeechDownloadSuccessListener implements DownloadDialog.OnDownloadListener {
    final SpeechActivity activity;

    SpeechDownloadSuccessListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.currentFragment.onTopicChanged(activity.moduleName, activity.voiceName);
    }
}
