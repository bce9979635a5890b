/*
 * On click, finishes the activity and then passes it with its serData to the SDK service's dl
 * method; finish only marks the activity as finishing, so it can still be used in that call.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class RoleTalkChoicesExitListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesExitListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        SDKClient.getService(SdkService.class).dl(activity, activity.serData);
    }
}
