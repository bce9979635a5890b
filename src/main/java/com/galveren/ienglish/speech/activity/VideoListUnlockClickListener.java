/*
 * A click exits the video list page through exitPage(true) and triggers nothing else.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListUnlockClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListUnlockClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitPage(true);
    }
}
