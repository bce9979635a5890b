package com.galveren.flippedjxb.activity;

import android.view.View;

/** The user leaves while units download: the downloads stop and the reader closes. */
class ExitContinueListener implements View.OnClickListener {
    final BookContentActivity activity;

    ExitContinueListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopAllDownloads();
        activity.saveAndFinish();
    }
}
