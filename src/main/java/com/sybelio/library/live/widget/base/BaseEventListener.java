/*
 * Turns an event-bus listener into a presenter that holds one bound value. setData stores the
 * value and calls attach, and each event goes with that value to the subclass's handleEvent. stop
 * calls detach and drops the value. Here attach and detach only log, and only when the event-log
 * flag is on.
 */
package com.sybelio.library.live.widget.base;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.widget.Presenter;

/**
 * 继承EventBus的EventListener对数据进行注入
 */
public abstract class BaseEventListener<T> implements EventBus.EventListener, Presenter<T> {
    private T data;

    @Override
    public void setData(T data) {
        this.data = data;
        attach();
    }

    @Override
    public void attach() {
        if (LiveSdk.featureFlags.isEventLogEnabled()) {
            LiveLog.logInfoWithTag(getClass().getSimpleName(), "addEventListener");
        }
    }

    @Override
    public void detach() {
        if (LiveSdk.featureFlags.isEventLogEnabled()) {
            LiveLog.logInfoWithTag(getClass().getSimpleName(), "deleteEventListener");
        }
    }


    @Override
    public void onEvent(EventBus.Event event) {
        // Anything handleEvent throws is printed and swallowed here, so it never leaves onEvent.
        try {
            handleEvent(event, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        detach();
        data = null;
    }

    public abstract void handleEvent(EventBus.Event event, T data);
}
