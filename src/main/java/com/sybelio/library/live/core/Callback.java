/*
 * Single-method completion callback interface, marked deprecated.
 */
package com.sybelio.library.live.core;

@Deprecated
public interface Callback {
    /**
     * On complete。
     */
    void onComplete();
}
