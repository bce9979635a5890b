package com.galveren.flippedjxb.activity;

import android.view.View;

/** The user won't give the microphone: scoring can't work, the screen closes. */
class RationaleCancelListener implements View.OnClickListener {
    final SpeechActivity activity;

    RationaleCancelListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
