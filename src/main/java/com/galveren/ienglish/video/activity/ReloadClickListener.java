/*
 * Click handler that closes the list screen through exitActivity(true); unlike
 * RefreshClickListener, it does not call fetchVideoList.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    ReloadClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.exitActivity(true);
    }
}
