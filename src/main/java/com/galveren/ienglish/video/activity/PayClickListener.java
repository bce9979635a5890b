/*
 * Pay-button handler: it passes the book id and serialData to the SDK service's zf, closes the
 * list screen, and closes any open watch screen.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class PayClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    PayClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        SDKClient.getService(SdkService.class).zf(this.activity, this.activity.bookId, this.activity.serialData);
        this.activity.exitActivity(true);
        // instance is null when no watch screen is open, and the check prevents a
        // NullPointerException in that case.
        if (WatchVideoActivity.instance != null) {
            WatchVideoActivity.instance.finish();
        }
    }
}
