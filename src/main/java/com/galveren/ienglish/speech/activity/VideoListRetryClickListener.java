/*
 * Clicking exits the video list page through exitPage(true) and does nothing more.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListRetryClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListRetryClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitPage(true);
    }
}
