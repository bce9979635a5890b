package com.galveren.flippedjxb.view;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.R;

import java.util.Timer;

/** The music is ready: it plays, the bar spans it, its length shows and the bar starts to follow it. */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MusicRelaitive view;

    PreparedListener(MusicRelaitive view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        view.playState = 2;
        view.playButton.setBackgroundResource(R.drawable.ienglish_video_btn_on);
        view.seekBar.setMax(mp.getDuration());
        view.totalTimeView.setText(view.formatTime(mp.getDuration()));
        view.progressTimer = new Timer();
        view.progressTimer.schedule(view.progressTask, 0, 1000);
    }
}
