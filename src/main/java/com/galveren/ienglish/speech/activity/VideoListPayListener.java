/*
 * Reacts to a pay dialog. onPay passes the chosen PayInfo to the SDK service's zf, finishes any
 * open RoleTalkActivity and RoleTalkChoicesActivity, and exits the page, while onCancle does
 * nothing, so cancelling leaves all screens as they were.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class VideoListPayListener implements PayDialog.PayListenter {

    private final VideoListActivity activity;

    VideoListPayListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(PayInfo payInfo) {
        SDKClient.getService(SdkService.class).zf(activity, payInfo);
        // Same closing order as the pay-confirm listener; only the arguments passed to zf differ.
        if(RoleTalkActivity.instance != null){
            RoleTalkActivity.instance.finish();
        }
        if(RoleTalkChoicesActivity.instance != null){
            RoleTalkChoicesActivity.instance.finish();
        }
        activity.exitPage(true);
    }

    @Override
    public void onCancle() {

    }
}
