/*
 * Finishes setup once the video is prepared. It keeps the MediaPlayer on the activity, restores
 * the saved position, and sizes the progress bar and total-time text to the duration. It then
 * starts the PlaybackHandler loop for the current play mode.
 */
package com.galveren.ienglish.speech.activity;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.utils.TimeUtils;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
	final RoleTalkActivity activity;

	MediaPreparedListener(RoleTalkActivity roleTalkActivity) {
		this.activity = roleTalkActivity;
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		this.activity.mediaPlayer = mediaPlayer;
		this.activity.videoView.seekTo(this.activity.savedPosition);
		// Resetting to 0 makes a later prepare start from the beginning unless a new position is
		// saved first.
		this.activity.savedPosition = 0;
		this.activity.progressBar.setMax(this.activity.videoView.getDuration());
		this.activity.totalTimeText.setText(TimeUtils.toTime(this.activity.videoView.getDuration()));
		// playMode doubles as the message code, so 0, 1 or 2 start the matching ticking branch in
		// PlaybackHandler.
		this.activity.playHandler.sendEmptyMessage(this.activity.playMode);
	}
}
