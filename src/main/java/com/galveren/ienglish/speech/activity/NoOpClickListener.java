/*
 * Click listener whose onClick does nothing, so the view it is set on takes taps with no effect.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final RoleTalkActivity activity;

	NoOpClickListener(RoleTalkActivity roleTalkActivity) {
		this.activity = roleTalkActivity;
	}

	public void onClick(View view) {
	}
}
