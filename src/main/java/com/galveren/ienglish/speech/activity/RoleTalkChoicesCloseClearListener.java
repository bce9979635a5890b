/*
 * Finishes the activity on click and then removes roleEnterView's click listener, so that view no
 * longer runs any click handler.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class RoleTalkChoicesCloseClearListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesCloseClearListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        activity.roleEnterView.setOnClickListener(null);
    }
}
