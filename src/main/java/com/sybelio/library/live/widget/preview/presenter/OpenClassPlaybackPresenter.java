/*
 * Subscribes to one event type while attached; when it arrives, the playback preview view saves
 * its resume position and then shows itself.
 */
package com.sybelio.library.live.widget.preview.presenter;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.widget.base.BaseEventListener;
import com.sybelio.library.live.widget.preview.OpenClassPlaybackPreviewView;

public class OpenClassPlaybackPresenter extends BaseEventListener<OpenClassPlaybackPreviewView> {

    @Override
    public void attach() {
        super.attach();
        EventBus.register(60062, this);
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.unregister(60062, this);
    }

    @Override
    public void handleEvent(EventBus.Event event, OpenClassPlaybackPreviewView view) {
        if (event.type == 60062) {
            // Saves the resume position before the view is shown.
            view.saveResumePosition();
            view.show();
        }
    }
}
