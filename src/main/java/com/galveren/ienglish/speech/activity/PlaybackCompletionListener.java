/*
 * Resets playback state when the video reaches its end. It pauses if still playing, clears the
 * last highlight index, and puts the play image, label and button back to their start look.
 */
package com.galveren.ienglish.speech.activity;

import android.media.MediaPlayer;

import com.galveren.ienglish.speech.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final RoleTalkActivity activity;

	PlaybackCompletionListener(RoleTalkActivity roleTalkActivity) {
		this.activity = roleTalkActivity;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		this.activity.lastHighlightIndex = -1;
		// A seekIndex other than -1 also rewinds the video and progress to 0, clears any sentence
		// highlight and shows 00:00. It removes the list's touch listener, such as TouchBlocker,
		// so list touches are no longer intercepted.
		if (this.activity.seekIndex != -1) {
			this.activity.videoView.seekTo(0);
			this.activity.progressBar.setProgress(0);
			this.activity.highlightSentence(-1);
			this.activity.contentList.setOnTouchListener(null);
			this.activity.rightTimeText.setText("00:00");
		}
		this.activity.playStateImage.setImageResource(R.drawable.ienglish_fragment_gd_auto_play);
		this.activity.playStateText.setText("开始朗读");
		this.activity.playImage.setImageResource(R.drawable.uvv_player_player_btn);
	}
}
