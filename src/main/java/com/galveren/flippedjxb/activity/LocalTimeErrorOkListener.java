package com.galveren.flippedjxb.activity;

import android.view.View;

/** The device's clock differs from the server's: the reader closes. */
class LocalTimeErrorOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    LocalTimeErrorOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
