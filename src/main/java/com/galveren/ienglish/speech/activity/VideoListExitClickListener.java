/*
 * On click, calls the SDK service's startService with the activity and then finishes the activity,
 * closing the screen directly rather than through exitPage.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class VideoListExitClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListExitClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SDKClient.getService(SdkService.class).startService(activity);
        activity.finish();
    }
}
