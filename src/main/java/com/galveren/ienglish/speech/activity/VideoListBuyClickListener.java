/*
 * On click, leaves the page through exitPage(true) first and then calls the SDK service's dl with
 * the activity and its serialData; the error listener repeats this pair for code 8001.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class VideoListBuyClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    VideoListBuyClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitPage(true);
        SDKClient.getService(SdkService.class).dl(activity, activity.serialData);
    }
}
