/*
 * Finishes the role choice activity on click, the same as the back, cancel and close listeners do.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class RoleTalkChoicesDismissBackListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesDismissBackListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
