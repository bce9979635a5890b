/*
 * Watch-screen handler that finishes the activity, then calls the SDK service's dl with that
 * activity and its serialExtra. It matches DialogExitClickListener's 8001 path but has no code
 * check.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class ShareExitClickListener implements View.OnClickListener {

    final WatchVideoActivity activity;

    ShareExitClickListener(WatchVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.finish();
        SDKClient.getService(SdkService.class).dl(this.activity, this.activity.serialExtra);
    }
}
