/*
 * Closes the owning video screen when clicked; the error dialogs use it as their confirm-button
 * handler.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final WatchVideoActivity owner;

    FinishClickListener(WatchVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }

}
