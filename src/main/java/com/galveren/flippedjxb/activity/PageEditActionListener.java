package com.galveren.flippedjxb.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's done key in the page field jumps like the confirm button. */
class PageEditActionListener implements TextView.OnEditorActionListener {
    final BookContentActivity activity;

    PageEditActionListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        new PageJumpConfirmListener(activity).onClick(v);
        return true;
    }
}
