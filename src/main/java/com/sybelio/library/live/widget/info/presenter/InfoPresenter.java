/*
 * Subscribes to event 60051 between attach and detach and turns each ChatControl payload into the
 * info view's chat-enabled flag.
 */
package com.sybelio.library.live.widget.info.presenter;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.socket.kodec.ChatControl;
import com.sybelio.library.live.widget.base.BaseEventListener;
import com.sybelio.library.live.widget.info.OpenClassLiveInfoView;

/**
 * Keeps the info panel's chat controls in step with the teacher's chat switch (60051: operation
 * 1 closes the chat for everyone).
 */
public class InfoPresenter extends BaseEventListener<OpenClassLiveInfoView> {

    @Override
    public void attach() {
        super.attach();
        EventBus.register(60051, this);
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.unregister(60051, this);
    }

    @Override
    public void handleEvent(EventBus.Event event, OpenClassLiveInfoView view) {
        // Events of other types, other payloads, or a missing view are ignored.
        if (event.type == 60051 && event.data instanceof ChatControl && view != null) {
            Integer operation = ((ChatControl) event.data).operation;
            // A null operation counts as open and only 1 disables, so 0 or 2 both enable chat.
            view.setChatEnabled(operation == null || operation != 1);
        }
    }
}
