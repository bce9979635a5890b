/*
 * Exit button handler that calls startService on the SDK service with the word activity as
 * context, then finishes the activity, so the service call is made while the screen is still open.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

/**
 * 退出按钮点击监听器
 * 
 */
class WordsExitClickListener implements View.OnClickListener {
    final WordsActivity activity;

    WordsExitClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).startService(activity);
        activity.finish();
    }
}
