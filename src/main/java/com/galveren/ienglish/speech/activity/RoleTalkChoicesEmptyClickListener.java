/*
 * Click listener whose onClick does nothing, so a view using it takes taps without any effect.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class RoleTalkChoicesEmptyClickListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesEmptyClickListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
