package com.galveren.flippedjxb.activity;

import android.view.View;

/** The resource refresh is put off: the dialog just closes. */
class RefreshLaterListener implements View.OnClickListener {
    final BookContentActivity activity;

    RefreshLaterListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // nothing more: the dialog closes by itself
    }
}
