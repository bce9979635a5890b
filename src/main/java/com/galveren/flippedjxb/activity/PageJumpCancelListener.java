package com.galveren.flippedjxb.activity;

import android.view.View;

/** The page jump is cancelled: the page number shows again. */
class PageJumpCancelListener implements View.OnClickListener {
    final BookContentActivity activity;

    PageJumpCancelListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageJumpPanel.setVisibility(View.GONE);
        activity.pageJumpButton.setVisibility(View.VISIBLE);
    }
}
