package com.galveren.flippedjxb.activity;

import android.view.View;

/** No network for the download: the dialog just closes. */
class TimeoutOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    TimeoutOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // nothing more: the dialog closes by itself
    }
}
