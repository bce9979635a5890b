package com.sybelio.jzt;

import com.sybelio.jzt.audio.AudioPlayer;

/**
 * The page's audio_pause: pauses the sound if it is the one playing.
 */
class ShowPausedStateTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String url;

    ShowPausedStateTask(MyBaseWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        AudioPlayer.getInstance().pause(url);
    }
}
