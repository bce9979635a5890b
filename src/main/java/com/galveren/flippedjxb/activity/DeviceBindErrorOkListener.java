package com.galveren.flippedjxb.activity;

import android.view.View;

/** The device can't be bound: the reader closes. */
class DeviceBindErrorOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    DeviceBindErrorOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
