package com.sybelio.library.live.widget.media;

/**
 * A teacher-media window (video or audio) in the 1v6 room.
 */
public interface MediaView {

    /** Stops playback and frees the player. */
    void onDestroy();
}
