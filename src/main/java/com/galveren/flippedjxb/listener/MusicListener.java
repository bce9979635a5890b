package com.galveren.flippedjxb.listener;

/** Show the music bar with a file to play, or hide it (false, null). */
public interface MusicListener {
    void onMusicStateChanged(boolean show, String musicPath);
}
