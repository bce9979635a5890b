/*
 * Positive-button handler for the alert that SystemMessageReceiver builds: it finishes the watch
 * screen, and only for code 8001 passes that activity and its serialExtra to the SDK service's dl.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class DialogExitClickListener implements View.OnClickListener {

    final SystemMessageReceiver receiver;
    final int code;

    DialogExitClickListener(SystemMessageReceiver receiver, int code) {

        this.receiver = receiver;
        this.code = code;
    }

    @Override
    public void onClick(View v) {

        this.receiver.activity.finish();
        // finish() only schedules the teardown, so the same activity can still serve as dl's
        // context on the next line.
        if (this.code == 8001) {
            // 账号已在别的设备登录
            SDKClient.getService(SdkService.class).dl(this.receiver.activity, this.receiver.activity.serialExtra);
        }
    }
}
