/*
 * Lets PlaybackOpenClassActivity react to bus event 60163 by running its back-press handling;
 * attach and detach register and unregister that single type.
 */
package com.sybelio.library.live.activity.listener;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.activity.PlaybackOpenClassActivity;
import com.sybelio.library.live.widget.base.BaseEventListener;

public class PlaybackEventHandler extends BaseEventListener<PlaybackOpenClassActivity> {

    @Override
    public void attach() {
        super.attach();
        EventBus.register(60163, this);
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.unregister(60163, this);
    }

    @Override
    public void handleEvent(EventBus.Event event, PlaybackOpenClassActivity activity) {
        switch (event.type) {
            case 60163:
                // Does nothing when no activity is passed in.
                if (activity != null) {
                    activity.handleBackPressed();
                }
                break;
        }
    }

}
