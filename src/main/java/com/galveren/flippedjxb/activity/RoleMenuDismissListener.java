package com.galveren.flippedjxb.activity;

import android.widget.PopupWindow;

import com.galveren.flippedjxb.sdk.R;

/** The mode menu has closed: the title's arrow points down again. */
class RoleMenuDismissListener implements PopupWindow.OnDismissListener {
    final RoleChoicesActivity activity;

    RoleMenuDismissListener(RoleChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.topTitle.setBackgroundResource(R.drawable.ienglish_activity_gd_top_down);
    }
}
