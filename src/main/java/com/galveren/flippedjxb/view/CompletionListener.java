package com.galveren.flippedjxb.view;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.R;

/** The music ended: the bar goes back to its start and the button offers to play again. */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicRelaitive view;

    CompletionListener(MusicRelaitive view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        view.playState = 1;
        view.playButton.setBackgroundResource(R.drawable.ienglish_video_btn_down);
        view.seekBar.setProgress(0);
        view.currentTimeView.setText(view.formatTime(0));
    }
}
