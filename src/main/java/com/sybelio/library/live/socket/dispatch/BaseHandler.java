package com.sybelio.library.live.socket.dispatch;

import com.sybelio.library.live.socket.client.LiveSocketManager;

/**
 * One handler of received socket frames: it accepts the frame kinds it knows (bits 4-6 of the
 * first header byte) and decodes their payload.
 */
public abstract class BaseHandler {

    protected LiveSocketManager manager;

    public BaseHandler(LiveSocketManager manager) {
        this.manager = manager;
    }

    /** Whether this handler takes frames of the given kind. */
    public abstract boolean isSuccess(int kind);

    public abstract void handleResponse(byte[] payload) throws Exception;

    public void release() {
        manager = null;
    }
}
