package com.sybelio.library.live.socket.client.handler;

import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.dispatch.ResponseHandler;

/**
 * Chat traffic (frame kind 3): a ResponsePackage on its own channel, dispatched like kind 0.
 */
public class ChatHandler extends ResponseHandler {
    public static final int KIND = 3;

    public ChatHandler(LiveSocketManager manager) {
        super(manager);
    }

    @Override
    public boolean isSuccess(int kind) {
        return kind == KIND;
    }
}
