package com.sybelio.jzt.audio;

/**
 * A second player (the web pages' sounds), so that it and AudioPlayer don't stop each other.
 */
public class WebAudioPlayer extends AudioPlayer {

    private static WebAudioPlayer instance;

    private WebAudioPlayer() {
    }

    public static synchronized WebAudioPlayer getInstance() {
        if (instance == null) {
            instance = new WebAudioPlayer();
        }
        return instance;
    }
}
