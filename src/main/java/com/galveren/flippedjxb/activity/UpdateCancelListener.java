package com.galveren.flippedjxb.activity;

import android.view.View;

/** The unit update is declined: the dialog just closes. */
class UpdateCancelListener implements View.OnClickListener {
    final BookContentActivity activity;

    UpdateCancelListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // nothing more: the dialog closes by itself
    }
}
