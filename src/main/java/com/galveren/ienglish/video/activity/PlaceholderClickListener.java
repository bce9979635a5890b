/*
 * Click listener with an empty onClick; the list activity it keeps is never used, so clicks have
 * no effect.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    PlaceholderClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
