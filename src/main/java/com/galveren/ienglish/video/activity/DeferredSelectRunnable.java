/*
 * Carries a list position into a Runnable, so setting the list selection can be posted to run
 * later instead of at once.
 */
package com.galveren.ienglish.video.activity;

class DeferredSelectRunnable implements Runnable {

    final VideoListActivity activity;
    final int position;

    DeferredSelectRunnable(VideoListActivity activity, int position) {

        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {

        this.activity.listView.setSelection(this.position);
    }
}
