package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.ienglish.speech.model.ContentItem;

class SpeechContentDownloadListener implements DownloadDialog.OnDownloadListener {
    final SpeechContentActivity activity;
    final int position;

    SpeechContentDownloadListener(SpeechContentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        ((ContentItem) activity.speechModuleInfos.get(position)).setDownloaded(true);
        activity.adapter.notifyDataSetChanged();
    }
}
