/*
 * Base type whose release lets each presenter drop its references on teardown.
 */
package com.sybelio.library.live.presenter;

public abstract class LivePresenter {

    public abstract void release();

}
