package com.sybelio.library.audioplayer2;

/**
 * The streamed audio a page plays through the app (JSON parameters).
 */
public interface AudioPlayerJsInterface {

    void playAudioStream(String json);

    void pauseAudioStream(String json);

    void seekAudioStream(String json);

    void stopAudioStream(String json);

    void setAudioVolumeStream(String json);
}
