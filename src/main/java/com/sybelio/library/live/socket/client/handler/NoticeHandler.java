package com.sybelio.library.live.socket.client.handler;

import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.dispatch.ResponseHandler;

/**
 * Notices (frame kind 4): a ResponsePackage on its own channel, dispatched like kind 0.
 */
public class NoticeHandler extends ResponseHandler {
    public static final int KIND = 4;

    public NoticeHandler(LiveSocketManager manager) {
        super(manager);
    }

    @Override
    public boolean isSuccess(int kind) {
        return kind == KIND;
    }
}
