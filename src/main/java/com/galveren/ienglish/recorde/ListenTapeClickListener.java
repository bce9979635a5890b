/*
 * Forwards any click on the view it is attached to straight to the owning activity's
 * downloadBookData method.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

class ListenTapeClickListener implements View.OnClickListener {
    private final ListenTapeActivity activity;

    ListenTapeClickListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadBookData();
    }
}
