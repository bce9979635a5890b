/*
 * On click, leaves the page by calling exitPage(true) on the activity; nothing else runs.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final ListenTapeActivity activity;


    DialogCloseClickListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage(true);
    }
}
