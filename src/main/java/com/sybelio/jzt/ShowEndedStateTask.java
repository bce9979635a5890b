package com.sybelio.jzt;

import com.sybelio.jzt.audio.AudioPlayer;

/**
 * The page's audio_stop: stops the sound if it is the one playing.
 */
class ShowEndedStateTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String url;

    ShowEndedStateTask(MyBaseWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        AudioPlayer.getInstance().stop(url);
    }
}
