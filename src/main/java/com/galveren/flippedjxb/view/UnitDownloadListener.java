/*
 * When the sheet item is tapped, opens a download dialog for the page's current unit (book id and
 * module name), whatever index is passed in.
 */
package com.galveren.flippedjxb.view;

import com.galveren.flippedjxb.dialog.ActionSheetDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;

/** "Download this unit": the unit's download dialog; when done, the page's spots are built again. */
class UnitDownloadListener implements ActionSheetDialog.OnSheetItemClickListener {
    final BookInfoRelativeLayout layout;

    UnitDownloadListener(BookInfoRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(int which) {
        DownloadDialog dialog = new DownloadDialog(layout.context);
        dialog.setBookID(layout.unit.getBookId());
        dialog.setModuleName(layout.unit.getModuleName());
        dialog.setListener(new DownloadDialog.OnDownloadListener() {
            @Override
            public void onSuccess() {
                // After a successful download, the page's spots are rebuilt so the newly
                // downloaded unit can be used.
                layout.refreshEntityButtons();
            }
        });
        dialog.show();
    }
}
