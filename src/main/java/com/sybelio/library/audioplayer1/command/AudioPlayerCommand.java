package com.sybelio.library.audioplayer1.command;

/**
 * The audio a page plays through the app, by the id the page gave it.
 */
public interface AudioPlayerCommand {

    void loadAudio(String id);

    void playAudio(String id);

    void pauseAudio(String id);

    void stopAudio(String id);

    void seekAudio(String id, float seekTime);

    void setAudioVolume(String id, float volume);
}
