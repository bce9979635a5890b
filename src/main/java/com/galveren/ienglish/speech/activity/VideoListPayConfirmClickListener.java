/*
 * On click, calls the SDK service's zf with the activity, bookId and serialData, finishes any live
 * RoleTalkActivity and RoleTalkChoicesActivity through their static instance fields, then exits
 * this page.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class VideoListPayConfirmClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListPayConfirmClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SDKClient.getService(SdkService.class).zf(activity, activity.bookId, activity.serialData);
        // The null checks let this run when either screen was never opened or its instance field
        // is null.
        if(RoleTalkActivity.instance != null){
            RoleTalkActivity.instance.finish();
        }
        if(RoleTalkChoicesActivity.instance != null){
            RoleTalkChoicesActivity.instance.finish();
        }
        activity.exitPage(true);
    }
}
