/*
 * Declares a start and stop callback pair for implementers.
 */
package com.sybelio.library.live.widget;

public interface Lifecycle {
    void onStart2();
    void onStop2();
}
