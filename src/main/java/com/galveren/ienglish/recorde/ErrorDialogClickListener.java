/*
 * Confirm button of the dialog that SystemMessageReceiver shows for a server message; it keeps
 * that message's code to decide the follow-up after leaving the page.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class ErrorDialogClickListener implements View.OnClickListener {
    final SystemMessageReceiver parent;
    final int code;


    ErrorDialogClickListener(SystemMessageReceiver parent, int msgCode) {
        // The code arrives after the receiver's filtering, so it is never 8003.
        this.parent = parent;
        this.code = msgCode;
    }

    @Override
    public void onClick(View v) {
        parent.activity.exitPage(true);
        // Only code 8001 also calls dl with extraData, after the exit.
        if (code == 8001) {
            SDKClient.getService(SdkService.class).dl(parent.activity, parent.activity.extraData);
        }

    }
}
