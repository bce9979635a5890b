/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches.
 * PlaybackCompletionListener removes it from the content list by setting null.
 */
package com.galveren.ienglish.speech.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
	final RoleTalkActivity activity;

	TouchBlocker(RoleTalkActivity roleTalkActivity) {
		this.activity = roleTalkActivity;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}
}
