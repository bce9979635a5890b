/*
 * Calls onStart on one room listener; pass it to dispatchTo to reach all of them.
 */
package com.sybelio.library.live.room.callback;

import com.sybelio.library.live.room.core.Consumer;

public class StartCallback implements Consumer<RoomListener> {

    @Override
    public void accept(RoomListener listener) {
        listener.onStart();
    }
}
