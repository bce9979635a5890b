/*
 * OK button of the failed session check dialog; it leaves through the reader's saveAndFinish, like
 * the other fatal error dialogs.
 */
package com.galveren.flippedjxb.activity;

import android.view.View;

/** The session check failed: the reader closes. */
class TokenErrorOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    TokenErrorOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
