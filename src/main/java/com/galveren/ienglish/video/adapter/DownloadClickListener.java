/*
 * Handles a tap on a header's download icon by passing the module of the item at the stored
 * position to the current VideoListActivity instance's downloadModule.
 */
package com.galveren.ienglish.video.adapter;

import android.view.View;

import com.galveren.ienglish.video.activity.VideoListActivity;

class DownloadClickListener implements View.OnClickListener {
	VideoListAdapter adapter;
	int position;

	DownloadClickListener(VideoListAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		VideoListActivity.instance.downloadModule(adapter.items.get(position).getModule());
	}
}
