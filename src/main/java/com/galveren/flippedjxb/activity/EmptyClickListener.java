/*
 * Click listener that keeps a reference to the activity and takes no action when clicked.
 */
package com.galveren.flippedjxb.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final DownloadByModuleActivity activity;

    EmptyClickListener(final DownloadByModuleActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
    }
};
