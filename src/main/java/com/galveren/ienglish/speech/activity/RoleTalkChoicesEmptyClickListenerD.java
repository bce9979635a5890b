package com.galveren.ienglish.speech.activity;

import android.view.View;

class RoleTalkChoicesEmptyClickListenerD implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesEmptyClickListenerD(RoleTalkChoicesActivity a) {
        activity = a;
    }

    /**
     * Click does nothing; the listener keeps the activity reference only.
     */
    @Override
    public final void onClick(View v) {
    }
}
