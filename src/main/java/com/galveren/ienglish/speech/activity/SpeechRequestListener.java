/*
 * Sets isPositive to true on the activity's permissionManager and then calls request. The flag is
 * set first so this request sees it.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click → request again with the positive flag set.
class SpeechRequestListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechRequestListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.permissionManager.setIsPositive(true);
        activity.permissionManager.request();
    }
}
