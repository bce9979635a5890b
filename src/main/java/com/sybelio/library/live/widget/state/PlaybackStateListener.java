/*
 * Callbacks for showing, hiding and releasing a playback state view.
 */
package com.sybelio.library.live.widget.state;

public interface PlaybackStateListener {
    void onShow();

    void onHide();

    void onRelease();
}
