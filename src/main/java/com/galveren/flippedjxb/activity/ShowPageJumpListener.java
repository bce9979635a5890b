/*
 * Opens the page-jump field in place of the page-number button; PageJumpCancelListener and
 * PageJumpConfirmListener swap them back.
 */
package com.galveren.flippedjxb.activity;

import android.view.View;

/** The page number is tapped: the page-jump field shows. */
class ShowPageJumpListener implements View.OnClickListener {
    final BookContentActivity activity;

    ShowPageJumpListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The two views are switched as a pair, so only one shows.
        activity.pageJumpButton.setVisibility(View.GONE);
        activity.pageJumpPanel.setVisibility(View.VISIBLE);
    }
}
