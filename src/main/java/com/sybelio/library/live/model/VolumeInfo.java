package com.sybelio.library.live.model;

/** The loudness of the user's microphone, 0 to 255 (event 60079). */
public class VolumeInfo {
    public final int volume;

    public VolumeInfo(int volume) {
        this.volume = volume;
    }
}
