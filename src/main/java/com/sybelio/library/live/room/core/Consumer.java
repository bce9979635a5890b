/*
 * A single-method sink; presenters and callbacks implement it to act on one listener.
 */
package com.sybelio.library.live.room.core;

public interface Consumer<T> {
    void accept(T listener);
}
