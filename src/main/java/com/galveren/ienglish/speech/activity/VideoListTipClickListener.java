/*
 * The onClick body is empty, so clicks on its view have no effect.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListTipClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListTipClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
