/*
 * Listens for event 60147 while attached and calls updateSwitchLineState on the chat fragment when
 * that event arrives.
 */
package com.sybelio.library.live.fragment.chat;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.fragment.OpenClassChatFragment;
import com.sybelio.library.live.widget.base.BaseEventListener;

public class OpenClassChatEventHandler extends BaseEventListener<OpenClassChatFragment> {

    @Override
    public void attach() {
        super.attach();
        // attach registers and detach unregisters with the same code, so no events are handled
        // after detach.
        EventBus.register(60147, this);
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.unregister(60147, this);
    }

    @Override
    public void handleEvent(EventBus.Event event, OpenClassChatFragment fragment) {
        if (event.type == 60147) {
            fragment.updateSwitchLineState();
        }
    }
}
