package com.galveren.flippedjxb.activity;

import android.view.View;

/** The unit is not downloaded again: the dialog just closes. */
class RedownloadCancelListener implements View.OnClickListener {
    final BookContentActivity activity;

    RedownloadCancelListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // nothing more: the dialog closes by itself
    }
}
