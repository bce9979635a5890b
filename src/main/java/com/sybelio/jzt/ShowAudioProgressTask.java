package com.sybelio.jzt;

import com.sybelio.jzt.audio.AudioPlayer;

/**
 * The page's audio_seek: moves the sound to the given position (ms) if it is the one playing.
 */
class ShowAudioProgressTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String url;
    private final int progress;

    ShowAudioProgressTask(MyBaseWebViewActivity activity, String url, int progress) {
        this.activity = activity;
        this.url = url;
        this.progress = progress;
    }

    @Override
    public void run() {
        AudioPlayer.getInstance().seekTo(url, progress);
    }
}
