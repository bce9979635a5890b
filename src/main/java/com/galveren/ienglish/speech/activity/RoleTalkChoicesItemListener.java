/*
 * Holds one item's text and list position and, on click, asks the activity to show the download
 * dialog for that text and position.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class RoleTalkChoicesItemListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;
    final String text;
    final int position;

    RoleTalkChoicesItemListener(RoleTalkChoicesActivity activity, String text, int position) {
        this.activity = activity;
        this.text = text;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        activity.showDownloadDialog(text, position);
    }
}
