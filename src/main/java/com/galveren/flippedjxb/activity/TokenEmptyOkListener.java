package com.galveren.flippedjxb.activity;

import android.view.View;

/** The server sent no modules: the reader closes. */
class TokenEmptyOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    TokenEmptyOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
