/*
 * Starts playback once prepared, then stores the sound's length on the current entry and drives
 * the progress view with it.
 */
package com.galveren.ienglish.speech.fragment;

import android.media.MediaPlayer;

import com.galveren.ienglish.speech.R;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final GDFragment fragment;

    PlaybackPreparedListener(GDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        // The duration comes from fragment.player rather than the callback argument, so
        // fragment.player and entryIndex must already refer to the item being played.
        fragment.testData.getItems().get(fragment.entryIndex).setDuration(fragment.getSeconds(fragment.player.getDuration()));
        fragment.currentProgress.startProgress(fragment.getSeconds(fragment.player.getDuration()));
        fragment.currentProgress.setBackgroundResource(R.drawable.ienglish_vol_on);
    }
}
