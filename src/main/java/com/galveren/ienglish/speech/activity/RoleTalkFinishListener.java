/*
 * Closes RoleTalkChoicesActivity directly through Activity.finish when its view is clicked. The
 * view itself is ignored.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click → activity.finish().
class RoleTalkFinishListener implements View.OnClickListener {
    final RoleTalkChoicesActivity activity;

    RoleTalkFinishListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
