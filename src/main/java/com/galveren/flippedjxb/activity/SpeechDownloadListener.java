package com.galveren.flippedjxb.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

/** The unit's files are downloaded: the page on screen reads them again. */
class SpeechDownloadListener implements DownloadDialog.OnDownloadListener {
    final BookContentActivity activity;

    SpeechDownloadListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (activity.pagerAdapter != null && activity.pagerAdapter.getCurrentFragment() != null) {
            activity.pagerAdapter.getCurrentFragment().reloadPage();
        }
    }
}
