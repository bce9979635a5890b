/*
 * A click listener with an empty onClick, giving a view a click handler that has no effect.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListIgnoreClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    VideoListIgnoreClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
