/*
 * Clicking re-runs the activity's fetchModules and stays on the page, instead of exiting like the
 * plain retry listener.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListRetryRefreshClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    VideoListRetryRefreshClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fetchModules();
    }
}
