/*
 * Opens a download dialog for one module of the current book when clicked, titled with the module
 * name plus a fixed suffix. The module name and list index are fixed at construction.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.ienglish.speech.R;

class VideoListDownloadClickListener implements View.OnClickListener {

    final VideoListActivity activity;
    final String moduleName;
    /**
     * List position read back by VideoListDownloadListener to open role talk once the dialog
     * reports success.
     */
    final int index;

    VideoListDownloadClickListener(VideoListActivity activity, String moduleName, int index) {
        this.activity = activity;
        this.moduleName = moduleName;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        DownloadDialog dialog = new DownloadDialog(activity, R.style.dialog);
        dialog.setBookID(activity.bookId);
        dialog.setModuleName(moduleName);
        dialog.setDialogTitle(moduleName + "扮角色");
        dialog.setListener(new VideoListDownloadListener(this));
        dialog.show();
    }
}
