package com.sybelio.library.live.widget;

/**
 * T is the type accepted by setData: the view or page the presenter serves. setData attaches
 * (registers for its events), stop detaches.
 */
public interface Presenter<T> {
    void setData(T data);

    void attach();

    void detach();

    void stop();

}
