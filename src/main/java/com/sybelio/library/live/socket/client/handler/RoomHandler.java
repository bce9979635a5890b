package com.sybelio.library.live.socket.client.handler;

import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.dispatch.ResponseHandler;

/**
 * Room state pushes (frame kind 2): a ResponsePackage on its own channel, dispatched like kind 0.
 */
public class RoomHandler extends ResponseHandler {
    public static final int KIND = 2;

    public RoomHandler(LiveSocketManager manager) {
        super(manager);
    }

    @Override
    public boolean isSuccess(int kind) {
        return kind == KIND;
    }
}
