/*
 * Connects the event bus to OpenClassEyeProtectionView. attach subscribes this listener to both
 * event types, detach unsubscribes it from both, and handleEvent forwards each event to the
 * matching view method. Whether the view logs the change depends on whether LiveSdk.currentMode
 * equals the open-class live type at the moment the event is handled.
 */
package com.sybelio.library.live.widget.eye.presenter;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.widget.base.BaseEventListener;
import com.sybelio.library.live.widget.eye.OpenClassEyeProtectionView;

// Event 60161 shows eye protection, event 60162 hides it.
public class EyeProtectionPresenter extends BaseEventListener<OpenClassEyeProtectionView> {

    @Override
    public void attach() {
        super.attach();
        EventBus.register(60161, this);
        EventBus.register(60162, this);
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.unregister(60161, this);
        EventBus.unregister(60162, this);
    }


    @Override
    public void handleEvent(EventBus.Event event, OpenClassEyeProtectionView view) {
        // A null view makes either event a no-op, and a type other than the two registered ones
        // matches neither branch.
        if (event.type == 60161 && view != null) {
            view.showEyeProtection(LiveType.OPEN_CLASS_LIVE.equals(LiveSdk.currentMode));
        }
        if (event.type == 60162 && view != null) {
            view.hideEyeProtection(LiveType.OPEN_CLASS_LIVE.equals(LiveSdk.currentMode));
        }
    }
}
