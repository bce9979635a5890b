package com.galveren.flippedjxb.activity;

import android.view.View;

/** The user gives up the offered use: the reader closes. */
class GiveUpListener implements View.OnClickListener {
    final BookContentActivity activity;

    GiveUpListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
