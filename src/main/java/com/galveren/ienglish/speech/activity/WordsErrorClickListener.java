/*
 * Confirm-button handler for dialogs from WordsSystemReceiver. It always calls handleExit(true),
 * and only for code 8001 it then calls the SDK service's dl with the activity and serialData.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class WordsErrorClickListener implements View.OnClickListener {

    final WordsSystemReceiver receiver;
    /**
     * Taken from the broadcast's code, which is 8002 when the extra is absent.
     */
    final int code;

    WordsErrorClickListener(WordsSystemReceiver receiver, int code) {
        this.receiver = receiver;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        receiver.activity.handleExit(true);
        // 8001: the account was signed in on another device
        if(code == 8001){
            SDKClient.getService(SdkService.class).dl(receiver.activity,receiver.activity.serialData);
        }
    }
}
