package com.sybelio.jzt.audio;

/**
 * A second player (the web pages' sounds), so that it and AudioPlayer don't stop each other.
 */
public class AudioPlayer2 extends AudioPlayer {

    private static AudioPlayer2 instance;

    private AudioPlayer2() {
    }

    public static synchronized AudioPlayer2 getInstance() {
        if (instance == null) {
            instance = new AudioPlayer2();
        }
        return instance;
    }
}
