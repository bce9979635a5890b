package com.galveren.flippedjxb.activity;

import android.view.View;

/** No network and no downloaded book: the reader closes. */
class NoNetworkOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    NoNetworkOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
