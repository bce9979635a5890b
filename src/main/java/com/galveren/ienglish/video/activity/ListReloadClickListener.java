/*
 * Click handler that just calls exitActivity(true) on the list screen, the same action the retry
 * handlers take.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

class ListReloadClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    ListReloadClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.exitActivity(true);
    }
}
