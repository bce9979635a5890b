/*
 * Runnable that moves the activity's contentList selection to the index captured at construction
 * each time it is run.
 */
package com.galveren.ienglish.speech.activity;

class VideoListPageRunnable implements Runnable {

    final VideoListActivity activity;

    final int index;

    VideoListPageRunnable(VideoListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.contentList.setSelection(index);
    }
}
