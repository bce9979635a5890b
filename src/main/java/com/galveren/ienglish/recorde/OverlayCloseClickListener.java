/*
 * On click, leaves the page by calling exitPage(true) on the activity; nothing else runs.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

class OverlayCloseClickListener implements View.OnClickListener {
    final ListenTapeActivity activity;

    OverlayCloseClickListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage(true);
    }
}
