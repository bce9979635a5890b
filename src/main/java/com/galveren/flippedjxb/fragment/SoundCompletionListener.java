/*
 * Resets one self-read row's button when its sample audio ends: the ring stops and the icon
 * returns to off.
 */
package com.galveren.flippedjxb.fragment;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.R;

/** A self-read row's sample audio has ended: its ring stops. */
class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    private final SRFragment.VoiceAdapter.VoiceHolder holder;

    SoundCompletionListener(SRFragment.VoiceAdapter.VoiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The holder is the one given at construction, so this resets the row the listener was
        // made for.
        holder.musicButton.stopProgress();
        holder.musicButton.setBackgroundResource(R.drawable.ienglish_vol_off);
    }
}
