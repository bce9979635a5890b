package com.galveren.flippedjxb.view;

import com.galveren.flippedjxb.dialog.ActionSheetDialog;

/** "Download the whole book": the reader opens its download page. */
class BookDownloadListener implements ActionSheetDialog.OnSheetItemClickListener {
    final BookInfoRelativeLayout layout;

    BookDownloadListener(BookInfoRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(int which) {
        layout.pageListener.onOpenDownload();
    }
}
