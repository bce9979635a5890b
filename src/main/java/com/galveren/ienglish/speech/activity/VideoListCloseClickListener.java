/*
 * A click closes the video list page by calling exitPage(true), with no other step before or
 * after.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListCloseClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListCloseClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitPage(true);
    }
}
