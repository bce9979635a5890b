/*
 * Room callbacks. bindRoom comes from RoomPresenter, onStop from StopCallback, and onStart and
 * onEnd from matching callbacks.
 */
package com.sybelio.library.live.room.callback;

import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.room.core.Listener;

public interface RoomListener extends Listener {

    void bindRoom(ScreenState screenState);

    void onStart();

    void onEnd();

    void onRelease();

    void onStop();
}
