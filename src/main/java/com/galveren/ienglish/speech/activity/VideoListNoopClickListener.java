/*
 * Its onClick is empty, so attaching it to a view makes clicks there do nothing.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListNoopClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListNoopClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
