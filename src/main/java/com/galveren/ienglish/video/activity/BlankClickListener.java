/*
 * Click listener whose onClick does nothing; the activity it holds is never read, so a click on
 * the view has no effect.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

class BlankClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    BlankClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
