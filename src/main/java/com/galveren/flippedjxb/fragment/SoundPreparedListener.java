/*
 * Starts a self-read row's prepared sample audio, switches its button to the on icon and runs the
 * ring for the clip's length.
 */
package com.galveren.flippedjxb.fragment;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.R;

/** Starts a self-read row's prepared sample audio and the row's progress ring. */
class SoundPreparedListener implements MediaPlayer.OnPreparedListener {
    private final SRFragment.VoiceAdapter.VoiceHolder holder;

    SoundPreparedListener(SRFragment.VoiceAdapter.VoiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        holder.musicButton.setBackgroundResource(R.drawable.ienglish_vol_on);
        // Milliseconds become whole seconds by truncation: a 1999 ms clip gives a 1-second ring.
        holder.musicButton.startProgress(mp.getDuration() / 1000);
    }
}
