package com.galveren.flippedjxb.activity;

import android.view.View;

/** The book's resource package is refreshed: the whole-book download page opens. */
class RefreshResourceListener implements View.OnClickListener {
    final BookContentActivity activity;

    RefreshResourceListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDownloadPage();
    }
}
