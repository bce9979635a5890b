/*
 * A base for consumers that pass one held target to each listener; after clear(), later accept
 * calls pass null.
 */
package com.sybelio.library.live.room.core;

public abstract class Presenter<T, O> implements Consumer<T> {

    protected O target;

    public Presenter(O target) {
        this.target = target;
    }

    public void clear() {
        target = null;
    }
}
