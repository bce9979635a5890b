package com.galveren.flippedjxb.activity;

import android.view.View;

/** Offline with no licence date known: the reader closes. */
class DeadlineMissingOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    DeadlineMissingOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
