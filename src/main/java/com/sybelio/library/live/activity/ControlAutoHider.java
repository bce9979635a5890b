/*
 * Declares the two calls that start and cancel the automatic hiding of controls.
 */
package com.sybelio.library.live.activity;

public interface ControlAutoHider {

    void scheduleAutoHide();

    void cancelAutoHide();
}
