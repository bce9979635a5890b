/*
 * Sets the title bar background back to the top-down drawable each time the role choices popup
 * closes, so the title's look follows the popup's state.
 */
package com.galveren.ienglish.speech.activity;

import android.widget.PopupWindow;

import com.galveren.ienglish.speech.R;

class RoleChoicesDismissListener implements PopupWindow.OnDismissListener {
    final RoleChoicesActivity activity;

    RoleChoicesDismissListener(RoleChoicesActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDismiss() {
		// 改变Title背景
		activity.topTitle.setBackgroundResource(R.drawable.ienglish_activity_gd_top_down);
	}
}
