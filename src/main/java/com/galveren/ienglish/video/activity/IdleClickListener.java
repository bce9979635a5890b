package com.galveren.ienglish.video.activity;

import android.view.View;

class IdleClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    IdleClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    /**
     * Empty handler: clicking the view has no effect.
     */
    @Override
    public void onClick(View v) {

    }
}
