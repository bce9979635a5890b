/*
 * Clicking this listener's view closes the page through the activity's exitPage(true), with
 * nothing else done.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListCancelClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListCancelClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitPage(true);
    }
}
