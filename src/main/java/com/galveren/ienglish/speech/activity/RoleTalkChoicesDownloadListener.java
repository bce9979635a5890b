/*
 * Opens a download dialog for one module on click. The dialog gets the activity's bookId, the
 * module name and a title built from that name. On success it restarts the activity at the
 * position stored here.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.ienglish.speech.R;

class RoleTalkChoicesDownloadListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;
    final String moduleName;
    final int position;

    RoleTalkChoicesDownloadListener(RoleTalkChoicesActivity activity, String moduleName, int position) {
        this.activity = activity;
        this.moduleName = moduleName;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        DownloadDialog downloadDialog = new DownloadDialog(activity, R.style.dialog);
        downloadDialog.setBookID(activity.bookId);
        downloadDialog.setModuleName(moduleName);
        // No separator is added, so the module "MODULE 2" gives the title "MODULE 2扮角色".
        downloadDialog.setDialogTitle(moduleName + "扮角色");
        downloadDialog.setListener(new RoleTalkChoicesDownloadDoneListener(this));
        downloadDialog.show();
    }
}
