/*
 * Bound to one row's holder, it resets that row's sound button when the player finishes.
 */
package com.galveren.flippedjxb.fragment;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.R;

/** A recitation row's sample audio has ended: its ring stops. */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final ReciteFragment.ReciteAdapter.ReciteHolder holder;

    CompletionListener(ReciteFragment.ReciteAdapter.ReciteHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The progress ring stops before the icon switches to the volume-off image.
        holder.musicButton.stopProgress();
        holder.musicButton.setBackgroundResource(R.drawable.ienglish_vol_off);
    }
}
