/*
 * Holds RoleTalkChoicesActivity so that a view click can start its video-list download. The
 * clicked view is ignored.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click → activity.downloadVideoList().
class RoleTalkActionListener implements View.OnClickListener {
    final RoleTalkChoicesActivity activity;

    RoleTalkActionListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadVideoList();
    }
}
