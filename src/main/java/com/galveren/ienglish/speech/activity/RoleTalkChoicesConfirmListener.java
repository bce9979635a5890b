/*
 * On click, passes the activity and its serData to the SDK service's bt method, then finishes the
 * activity, so bt is called before the activity starts finishing.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class RoleTalkChoicesConfirmListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesConfirmListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SDKClient.getService(SdkService.class).bt(activity, activity.serData);
        activity.finish();
    }
}
