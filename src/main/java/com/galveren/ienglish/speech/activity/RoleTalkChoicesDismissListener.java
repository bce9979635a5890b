/*
 * On click, dismisses only the activity's popupDialog and leaves the activity open; popupDialog
 * must already be set.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class RoleTalkChoicesDismissListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesDismissListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.popupDialog.dismiss();
    }
}
