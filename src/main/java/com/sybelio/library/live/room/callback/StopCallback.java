/*
 * Calls onStop on a room listener; LiveManager runs it when the listener is removed or released.
 */
package com.sybelio.library.live.room.callback;

import com.sybelio.library.live.room.core.ConsumerBase;

public class StopCallback extends ConsumerBase<RoomListener> {

    @Override
    public void accept(RoomListener listener) {
        listener.onStop();
    }
}
