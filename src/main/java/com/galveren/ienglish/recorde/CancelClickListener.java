/*
 * Negative button of the mobile-data prompt built in PlayUrlCallback; it stops playback through
 * the callback's activity and does not report the tape as started.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PlayUrlCallback parent;

    CancelClickListener(PlayUrlCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.stopPlayback();
    }
}
