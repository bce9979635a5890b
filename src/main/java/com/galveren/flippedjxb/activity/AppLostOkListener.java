package com.galveren.flippedjxb.activity;

import android.view.View;

/** The app's licence is gone: the reader closes. */
class AppLostOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    AppLostOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
