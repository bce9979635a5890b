/*
 * On click, dismisses the activity's errorDialog and leaves playback and the page unchanged.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ListenTapeActivity activity;


    DismissClickListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorDialog.dismiss();
    }
}
