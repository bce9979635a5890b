package com.galveren.flippedjxb.activity;

import android.view.View;

/** The user keeps using the book: the dialog just closes. */
class ContinueUseListener implements View.OnClickListener {
    final BookContentActivity activity;

    ContinueUseListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // nothing more: the dialog closes by itself
    }
}
