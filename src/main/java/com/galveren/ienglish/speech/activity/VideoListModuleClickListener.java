/*
 * Binds one module row to the activity: a click forwards the row's module name and position, fixed
 * at construction, to handleDownloadRequest unchanged.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class VideoListModuleClickListener implements View.OnClickListener {

    final VideoListActivity activity;
    final String moduleName;
    final int index;

    VideoListModuleClickListener(VideoListActivity activity, String moduleName, int index) {
        this.activity = activity;
        this.moduleName = moduleName;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.handleDownloadRequest(moduleName, index);
    }
}
