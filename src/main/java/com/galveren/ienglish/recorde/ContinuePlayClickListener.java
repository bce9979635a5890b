/*
 * Positive button of the mobile-data prompt: it starts the URL the callback received and reports
 * that callback's tape index as started.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

class ContinuePlayClickListener implements View.OnClickListener {
    final PlayUrlCallback parent;
    final String url;

    ContinuePlayClickListener(PlayUrlCallback parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The flag is static, so later PlayUrlCallback results on mobile data play without asking
        // again.
        ListenTapeActivity.isDebug = true;
        parent.activity.playAudio(url);
        parent.activity.onTapeStarted(parent.index);
    }
}
