/*
 * Reacts to the end of an item's sound by resetting the progress icon. When voice is enabled and
 * auto-play mode is on, it schedules DelayedReplayRunnable after a delay taken from the config
 * speed.
 */
package com.galveren.ienglish.speech.fragment;

import android.media.MediaPlayer;
import android.os.Handler;

import com.galveren.ienglish.speech.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final GDFragment fragment;
    final int position;

    PlaybackCompletionListener(GDFragment fragment, int position) {
        this.fragment = fragment;
        // position is fixed when playback is started and is not reread from entryIndex.
        this.position = position;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.currentProgress.setBackgroundResource(R.drawable.ienglish_vol_off);
        long interval = 0;
        // Speed is treated as seconds, so a speed of 1.5 gives a 1500 ms delay.
        interval = (long) (fragment.speechConfig.getSpeed() * 1000);
        if (fragment.speechConfig.isVoiceEnabled()) {
            if(fragment.autoPlayMode){
                new Handler().postDelayed(new DelayedReplayRunnable(this), interval);
            }
        }
    }
}
