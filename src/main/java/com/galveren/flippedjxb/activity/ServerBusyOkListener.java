/*
 * OK button of the server-busy dialog; it leaves through the reader's saveAndFinish, like the
 * other fatal error dialogs.
 */
package com.galveren.flippedjxb.activity;

import android.view.View;

/** The server is busy: the reader closes. */
class ServerBusyOkListener implements View.OnClickListener {
    final BookContentActivity activity;

    ServerBusyOkListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
