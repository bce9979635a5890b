/*
 * A click only closes the activity's exitDialog, leaving the page open and the dialog object held
 * by the activity.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListDismissClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListDismissClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
