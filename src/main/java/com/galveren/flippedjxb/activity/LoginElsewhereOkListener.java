package com.galveren.flippedjxb.activity;

import android.view.View;

/** The account was signed in elsewhere: the reader closes. */
class LoginElsewhereOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    LoginElsewhereOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
