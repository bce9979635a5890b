/*
 * Button handler for the list screen's errorDialog: it dismisses that dialog and nothing else, so
 * the user stays on the list.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

class DismissListDialogClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    DismissListDialogClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.errorDialog.dismiss();
    }
}
