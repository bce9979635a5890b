/*
 * Callbacks reporting playback start, stop, frame rate with status text, and position, duration
 * and cache progress.
 */
package com.sybelio.library.live.widget.preview;

public interface PlayerCallback {

    void onStarted();

    void onStopped();

    void onStatusUpdate(float fps, String realtime);

    void onProgress(long position, long duration, boolean cached);
}
