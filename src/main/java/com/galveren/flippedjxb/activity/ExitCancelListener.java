package com.galveren.flippedjxb.activity;

import android.view.View;

/** The user stays in the book: the dialog just closes. */
class ExitCancelListener implements View.OnClickListener {
    final BookContentActivity activity;

    ExitCancelListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // nothing more: the dialog closes by itself
    }
}
