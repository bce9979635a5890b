package com.galveren.flippedjxb.activity;

import android.view.View;

/** The download on mobile data is declined: the dialog just closes. */
class CloseDownloadListener implements View.OnClickListener {
    final BookContentActivity activity;

    CloseDownloadListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // nothing more: the dialog closes by itself
    }
}
