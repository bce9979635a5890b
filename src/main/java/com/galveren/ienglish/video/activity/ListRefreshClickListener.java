/*
 * Click handler whose only effect is leaving the list screen through exitActivity(true); no list
 * data is fetched here.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

class ListRefreshClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    ListRefreshClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.exitActivity(true);
    }
}
