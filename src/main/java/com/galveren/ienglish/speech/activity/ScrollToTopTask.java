/*
 * Moves the content list back to its first row. It focuses the list in touch mode, selects row 0,
 * then smoothly scrolls there.
 */
package com.galveren.ienglish.speech.activity;

class ScrollToTopTask implements Runnable {
	final RoleTalkActivity activity;

	ScrollToTopTask(RoleTalkActivity roleTalkActivity) {
		this.activity = roleTalkActivity;
	}

	public void run() {
		this.activity.contentList.requestFocusFromTouch();
		this.activity.contentList.setSelection(0);
		this.activity.contentList.smoothScrollToPosition(0);
	}
}
