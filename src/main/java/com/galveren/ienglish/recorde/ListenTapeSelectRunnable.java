/*
 * Runnable that selects one fixed row in the activity's list, then reloads the thumbnail using the
 * activity's moduleName as it stands when run.
 */
package com.galveren.ienglish.recorde;

class ListenTapeSelectRunnable implements Runnable {
    private final ListenTapeActivity activity;
    private final int position;

    ListenTapeSelectRunnable(ListenTapeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ListenTapeActivity activity = this.activity;
        activity.listView.setSelection(position);
        activity.loadThumb(activity.moduleName);
    }
}
