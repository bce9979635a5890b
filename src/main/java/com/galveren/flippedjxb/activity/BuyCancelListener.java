package com.galveren.flippedjxb.activity;

import android.view.View;

/** The purchase is declined: the dialog just closes. */
class BuyCancelListener implements View.OnClickListener {
    final BookContentActivity activity;

    BuyCancelListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // nothing more: the dialog closes by itself
    }
}
