/*
 * Button handler on the watch screen that only dismisses busyDialog; the screen stays open and
 * nothing else changes.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final WatchVideoActivity activity;

    DismissDialogClickListener(WatchVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.busyDialog.dismiss();
    }
}
