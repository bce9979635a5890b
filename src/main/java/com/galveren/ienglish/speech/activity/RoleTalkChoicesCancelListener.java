/*
 * Finishes the role choice activity on click, the same as the back, close and dismiss-back
 * listeners do.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class RoleTalkChoicesCancelListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesCancelListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
