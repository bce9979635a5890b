/*
 * Its onClick body is empty, so clicks on the attached view do nothing.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListHintClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListHintClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
