/*
 * Click handler that keeps the list screen open and reloads its data by calling fetchVideoList.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    RefreshClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.fetchVideoList();
    }
}
