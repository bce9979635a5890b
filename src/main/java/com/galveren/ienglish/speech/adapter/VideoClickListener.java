/*
 * On a header tap, reads the module name of the video at this position from the adapter and asks
 * VideoListActivity.current to download that module.
 */
package com.galveren.ienglish.speech.adapter;

import android.view.View;

import com.galveren.ienglish.speech.activity.VideoListActivity;

class VideoClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final int position;

    VideoClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        VideoListActivity.current.downloadModule(adapter.videos.get(position).getModuleName());
    }
}
