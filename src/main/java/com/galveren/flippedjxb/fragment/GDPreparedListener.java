/*
 * Starts the prepared follow-read sentence audio and, when a row's ring is current, switches it to
 * the on icon and runs it for the clip's length.
 */
package com.galveren.flippedjxb.fragment;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.R;

/** Starts the prepared sentence audio and its progress ring. */
class GDPreparedListener implements MediaPlayer.OnPreparedListener {
    private final GDFragment fragment;

    GDPreparedListener(GDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (fragment.currentProgress != null) {
            fragment.currentProgress.setBackgroundResource(R.drawable.ienglish_vol_on);
            // getDuration returns milliseconds, and the value goes through the fragment's
            // toSeconds before it reaches the ring.
            fragment.currentProgress.startProgress(fragment.toSeconds(mp.getDuration()));
        }
    }
}
