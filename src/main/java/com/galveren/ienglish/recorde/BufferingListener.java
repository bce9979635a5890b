/*
 * Receives MediaPlayer buffering progress for the tape player but ignores it, since
 * onBufferingUpdate has an empty body.
 */
package com.galveren.ienglish.recorde;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final ListenTapeActivity activity;


    BufferingListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
