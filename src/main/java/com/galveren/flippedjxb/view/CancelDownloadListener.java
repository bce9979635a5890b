package com.galveren.flippedjxb.view;

import com.galveren.flippedjxb.dialog.ActionSheetDialog;

/** "Cancel": nothing is downloaded. */
class CancelDownloadListener implements ActionSheetDialog.OnSheetItemClickListener {
    final BookInfoRelativeLayout layout;

    CancelDownloadListener(BookInfoRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(int which) {
        // nothing more: the sheet closes by itself
    }
}
