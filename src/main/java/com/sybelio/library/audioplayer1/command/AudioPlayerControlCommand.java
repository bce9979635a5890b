package com.sybelio.library.audioplayer1.command;

/**
 * One JSON command that drives a page's audio (play, pause, stop, seek ...).
 */
public interface AudioPlayerControlCommand {

    void playAudioControl(String jsonParams);
}
