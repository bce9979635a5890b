/*
 * Like EmptyClickListener, it keeps a reference to the activity and performs no action when
 * clicked.
 */
package com.galveren.flippedjxb.activity;

import android.view.View;

class IgnoreClickListener implements View.OnClickListener {
    final DownloadByModuleActivity activity;

    IgnoreClickListener(
            final DownloadByModuleActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
    }
};
