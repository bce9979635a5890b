package com.galveren.flippedjxb.activity;

import android.view.View;

/** The unit's newer package is downloaded now (unit download dialog after the network check). */
class UpdateDownloadListener implements View.OnClickListener {
    final BookContentActivity activity;

    UpdateDownloadListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkNetworkThenStart(1);
    }
}
