/*
 * Finishes the role choice activity when its view is clicked, with no other effect.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class RoleTalkChoicesBackListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesBackListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
