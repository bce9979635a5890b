/*
 * A click listener whose onClick body is empty, so a click on its view has no effect.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListEmptyClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    VideoListEmptyClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
