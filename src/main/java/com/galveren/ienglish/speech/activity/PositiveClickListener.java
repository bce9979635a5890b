/*
 * On a tap, sets the permission manager's positive flag and then calls its request; the flag is
 * set before the request is made.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final RoleTalkActivity activity;

	PositiveClickListener(RoleTalkActivity roleTalkActivity) {
		this.activity = roleTalkActivity;
	}

	public void onClick(View view) {
		this.activity.permissionManager.setIsPositive(true);
		this.activity.permissionManager.request();
	}
}
