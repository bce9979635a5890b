package com.galveren.ienglish.speech.activity;

import android.view.View;

class RoleTalkChoicesEmptyClickListenerB implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesEmptyClickListenerB(RoleTalkChoicesActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
    }
}
