package com.sybelio.library.wheelview.listener;

/**
 * Told each time a wheel of a picker turns, with the value it now shows.
 */
public interface WheelChangeListener {
    void onWheelChanged(Object item);
}
