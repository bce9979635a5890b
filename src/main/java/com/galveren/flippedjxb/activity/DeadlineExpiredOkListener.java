package com.galveren.flippedjxb.activity;

import android.view.View;

/** Offline past the licence date: the reader closes. */
class DeadlineExpiredOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    DeadlineExpiredOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
