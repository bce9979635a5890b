package com.sybelio.jzt;

import com.sybelio.jzt.audio.AudioPlayer;

/**
 * The page's audio_play: plays the sound, which becomes the activity's current one.
 */
class ShowPlayingStateTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String url;

    ShowPlayingStateTask(MyBaseWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.playingAudioUrl = url;
        AudioPlayer.getInstance().play(url);
    }
}
