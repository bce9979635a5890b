package com.galveren.flippedjxb.activity;

import android.view.View;

/** The user agrees to be asked for the microphone again: the permission is requested anew. */
class RationaleConfirmListener implements View.OnClickListener {
    final SpeechActivity activity;

    RationaleConfirmListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.permissionManager.setIsPositive(true).request();
    }
}
