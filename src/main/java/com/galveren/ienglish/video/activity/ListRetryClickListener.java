/*
 * On click, calls exitActivity(true) on the list activity and nothing else, so this handler sends
 * no new request.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

class ListRetryClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    ListRetryClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.exitActivity(true);
    }
}
