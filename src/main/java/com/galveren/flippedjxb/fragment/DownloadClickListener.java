package com.galveren.flippedjxb.fragment;

import android.view.View;

/** The page's "download this unit" cover is tapped: the unit's download (or the rights check) starts. */
class DownloadClickListener implements View.OnClickListener {
    final BookContentFragment fragment;

    DownloadClickListener(BookContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bookContentLayout.checkModuleData();
    }
}
