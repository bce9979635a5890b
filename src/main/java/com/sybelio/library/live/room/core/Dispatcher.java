/*
 * The contract LiveManager implements: add and remove listeners, attach presenters, run consumers
 * over listeners and release.
 */
package com.sybelio.library.live.room.core;

public interface Dispatcher {

    int addListener(Event listener);

    boolean removeListener(Event listener);

    void dispatchTo(Consumer consumer);

    void attach(Presenter presenter);

    void release();
}
