package com.galveren.flippedjxb.activity;

import android.view.View;

/** The unit whose files are gone is downloaded again. */
class RedownloadListener implements View.OnClickListener {
    final BookContentActivity activity;

    RedownloadListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkNetworkThenStart(1);
    }
}
