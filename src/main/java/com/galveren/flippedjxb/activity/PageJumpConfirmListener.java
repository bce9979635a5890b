/*
 * Turns the typed page number into a pager position and closes the jump field;
 * PageEditActionListener reuses this click for the keyboard's done key.
 */
package com.galveren.flippedjxb.activity;

import android.view.View;

/** Jumps to the page number typed (counted after the covers, kept within the book). */
class PageJumpConfirmListener implements View.OnClickListener {
    final BookContentActivity activity;

    PageJumpConfirmListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int page;
        try {
            page = Integer.parseInt(activity.pageEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric input returns early, so the field stays open and the page stays
            // where it was.
            return;
        }
        // With 4 cover pages and 10 pager items: page 3 gives position 7, page 20 is held to 9 and
        // page -9 (4 - 9 = -5) rises to 0.
        int position = Math.max(0, Math.min(activity.bookInfo.getCoverPageTotal() + page,
                activity.bookInfo.getViewPagerTotal() - 1));
        activity.viewPager.setCurrentItem(position);
        activity.pageJumpPanel.setVisibility(View.GONE);
        activity.pageJumpButton.setVisibility(View.VISIBLE);
    }
}
