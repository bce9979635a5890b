/*
 * After a download dialog reports success, marks the module at the stored position as downloaded.
 * It then notifies the adapter so the list redraws with the new state.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

class SpeechContentDownloadListener implements DownloadDialog.OnDownloadListener {
    final SpeechContentActivity activity;
    /**
     * Index into speechModuleInfos, set when the dialog is created.
     */
    final int position;

    SpeechContentDownloadListener(SpeechContentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        activity.speechModuleInfos.get(position).setDownloaded(true);
        activity.adapter.notifyDataSetChanged();
    }
}
