package com.galveren.flippedjxb.activity;

import android.view.View;

/** A bound device is offline: the reader closes. */
class DeviceBindOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    DeviceBindOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
