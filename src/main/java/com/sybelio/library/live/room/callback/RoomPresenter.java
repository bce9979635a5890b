/*
 * Hands its ScreenState to a room listener through bindRoom. LiveManager runs it on attach for
 * existing listeners and on addListener for new ones.
 */
package com.sybelio.library.live.room.callback;

import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.room.core.Presenter;

public class RoomPresenter extends Presenter<RoomListener, ScreenState> {

    public RoomPresenter(ScreenState target) {
        super(target);
    }

    @Override
    public void accept(RoomListener listener) {
        listener.bindRoom(target);
    }


}
