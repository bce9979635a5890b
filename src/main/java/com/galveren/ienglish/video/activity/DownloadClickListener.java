/*
 * Click handler that passes the list activity and its serialData to the SDK service's bt, then
 * leaves the screen with exitActivity(true).
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class DownloadClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    DownloadClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The SDK call comes first, while the activity is still open as its context.
        SDKClient.getService(SdkService.class).bt(this.activity, this.activity.serialData);
        this.activity.exitActivity(true);
    }
}
