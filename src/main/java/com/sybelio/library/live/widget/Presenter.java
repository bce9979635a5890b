package com.sybelio.library.live.widget;

import com.sybelio.event.EventBus;

/**
 * T is the type accepted by setData. The callback is an EventBus.Event.
 */
public interface Presenter<T> {
    void setData(T data);

    void attach();

    void start();

    void stop();

    void setCallback(EventBus.Event callback);

}
