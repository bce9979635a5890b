package com.sybelio.jzt.audio;

/**
 * Where a sound's playback is.
 */
public enum PlayState {
    Null, Start, Buffer, Play, Pause, Stop, Complete, BufferError, PlayError, PlayErrorNoFile
}
