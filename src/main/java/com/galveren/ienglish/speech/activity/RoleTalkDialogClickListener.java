/*
 * Positive-button handler for the alert built by RoleTalkMessageReceiver; confirming the message
 * closes the role talk activity that receiver belongs to.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class RoleTalkDialogClickListener implements View.OnClickListener {
    final RoleTalkMessageReceiver receiver;

    RoleTalkDialogClickListener(RoleTalkMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.activity.finish();
    }
}
