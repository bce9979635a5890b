/*
 * Posted work that moves the watch screen's list to one index by selecting it and then smoothly
 * scrolling to it.
 */
package com.galveren.ienglish.video.activity;

class ScrollToPositionRunnable implements Runnable {

    final WatchVideoActivity activity;
    final int index;

    ScrollToPositionRunnable(WatchVideoActivity activity, int index) {

        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {

        // requestFocusFromTouch lets the list take focus even in touch mode before the selection
        // is set.
        this.activity.listView.requestFocusFromTouch();
        this.activity.listView.setSelection(this.index);
        this.activity.listView.smoothScrollToPosition(this.index);
    }
}
