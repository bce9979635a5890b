package com.galveren.flippedjxb.activity;

import android.view.View;

import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.sdk.R;

/** Downloading on mobile data is accepted: type 0 opens the whole-book download page, any other the unit's download dialog. */
class ContinueDownloadListener implements View.OnClickListener {
    final BookContentActivity activity;
    final int type;

    ContinueDownloadListener(BookContentActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {
            activity.openDownloadPage();
        } else {
            DownloadDialog dialog = new DownloadDialog(activity, R.style.dialog);
            dialog.setBookID(activity.bookSn);
            dialog.setModuleName(activity.unitName);
            dialog.setListener(new SpeechDownloadListener(activity));
            dialog.show();
        }
    }
}
