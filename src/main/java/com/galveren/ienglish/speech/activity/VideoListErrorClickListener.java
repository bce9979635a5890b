/*
 * Handles the confirm button of an error dialog raised through VideoListMessageReceiver. It always
 * exits the page, and only for code 8001 it then calls the SDK service's dl with the activity and
 * serialData.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class VideoListErrorClickListener implements View.OnClickListener {

    final VideoListMessageReceiver receiver;
    /**
     * Code of the message that produced the dialog; any value other than 8001 only exits.
     */
    final int code;

    VideoListErrorClickListener(VideoListMessageReceiver receiver, int code) {
        this.receiver = receiver;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        receiver.activity.exitPage(true);
        // 8001: the account was signed in on another device
        if(code == 8001){
            SDKClient.getService(SdkService.class).dl(receiver.activity,receiver.activity.serialData);
        }
    }
}
