/*
 * Moves the content list to a given row. It focuses the list in touch mode, selects the row, then
 * smoothly scrolls to it.
 */
package com.galveren.ienglish.speech.activity;

class ScrollToPositionTask implements Runnable {
	final RoleTalkActivity activity;
	final int position;

	ScrollToPositionTask(RoleTalkActivity roleTalkActivity, int position) {
		this.activity = roleTalkActivity;
		this.position = position;
	}

	public void run() {
		this.activity.contentList.requestFocusFromTouch();
		this.activity.contentList.setSelection(this.position);
		this.activity.contentList.smoothScrollToPosition(this.position);
	}
}
