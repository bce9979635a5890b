/*
 * Alert-button handler tied to a VideoListMessageReceiver: any click leaves the list screen
 * through exitActivity(true), and code 8001 also passes the list activity and its serialData to
 * the SDK service's dl.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class ActionClickListener implements View.OnClickListener {

    final VideoListMessageReceiver holder;
    final int code;

    ActionClickListener(VideoListMessageReceiver holder, int code) {

        this.holder = holder;
        this.code = code;
    }

    @Override
    public void onClick(View v) {

        this.holder.listActivity.exitActivity(true);
        // dl runs after exitActivity, still using the closing list activity as its context.
        if (this.code == 8001) {
            SDKClient.getService(SdkService.class).dl(this.holder.listActivity, this.holder.listActivity.serialData);
        }
    }
}
