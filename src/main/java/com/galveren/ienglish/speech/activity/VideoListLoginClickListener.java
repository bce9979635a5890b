/*
 * A click leaves the video list page through exitPage(true), with no other work before or after
 * it.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListLoginClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListLoginClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitPage(true);
    }
}
