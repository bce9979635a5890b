package com.galveren.flippedjxb.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Each tick of the music bar's timer: the bar and the time follow the playback, unless the user drags the bar. */
class MusicHandler extends Handler {
    final MusicRelaitive view;

    MusicHandler(MusicRelaitive view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view.player != null && !view.tracking) {
            int position = view.player.getCurrentPosition();
            view.seekBar.setProgress(position);
            view.currentTimeView.setText(view.formatTime(position));
        }
    }
}
