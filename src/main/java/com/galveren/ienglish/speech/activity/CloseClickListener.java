/*
 * Closes the role talk screen when its view is tapped by finishing RoleTalkActivity.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final RoleTalkActivity activity;

	CloseClickListener(RoleTalkActivity roleTalkActivity) {
		this.activity = roleTalkActivity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
