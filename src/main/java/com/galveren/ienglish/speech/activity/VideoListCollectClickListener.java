/*
 * On click, calls the SDK service's bt with the activity and serialData, then exits through
 * exitPage(true); unlike the buy listener, the SDK call comes before the exit.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class VideoListCollectClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    VideoListCollectClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SDKClient.getService(SdkService.class).bt(activity,activity.serialData);
        activity.exitPage(true);
    }
}
