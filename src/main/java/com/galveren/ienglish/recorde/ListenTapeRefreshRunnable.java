/*
 * Runnable that moves the activity's list to one fixed row, first jumping there with setSelection
 * and then smooth-scrolling to the same position.
 */
package com.galveren.ienglish.recorde;

class ListenTapeRefreshRunnable implements Runnable {
    private final ListenTapeActivity activity;
    private final int position;

    ListenTapeRefreshRunnable(ListenTapeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ListenTapeActivity activity = this.activity;
        activity.listView.setSelection(position);
        activity.listView.smoothScrollToPosition(position);
    }
}
