/*
 * On click, passes the activity, bookId and serData to the SDK service's zf, then finishes the
 * RoleTalkActivity and VideoListActivity instances held in their static fields when set, and
 * finishes this activity last.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class RoleTalkChoicesPurchaseListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesPurchaseListener(RoleTalkChoicesActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        SDKClient.getService(SdkService.class).zf(activity, activity.bookId, activity.serData);
        if (RoleTalkActivity.instance != null) {
            RoleTalkActivity.instance.finish();
        }
        if (VideoListActivity.current != null) {
            VideoListActivity.current.finish();
        }
        activity.finish();
    }
}
