/*
 * Confirm button of the word menu's system-message alert. It always finishes the menu activity,
 * and for code 8001 only it also calls the SDK service's dl with the serialized extra.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class WordsMenuDialogClickListener implements View.OnClickListener {
    final WordsMenuMessageReceiver receiver;
    /**
     * Captured when the alert is built, so the button acts on the code of the message that was
     * shown.
     */
    final int code;

    WordsMenuDialogClickListener(WordsMenuMessageReceiver receiver, int code) {
        this.receiver = receiver;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        receiver.activity.finish();
        if (code == 8001) { // 账号已在它处登录
            SDKClient.getService(SdkService.class).dl(receiver.activity, receiver.activity.serializedExtra);
        }
    }
}
