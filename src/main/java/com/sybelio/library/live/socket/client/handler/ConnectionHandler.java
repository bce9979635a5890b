/*
 * Accepts only frames of kind 1, decodes each payload as a Cmd through its Wire adapter and posts
 * it on the EventBus, where listeners of that event id receive it.
 */
package com.sybelio.library.live.socket.client.handler;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.dispatch.BaseHandler;
import com.sybelio.library.live.socket.kodec.Cmd;

/**
 * Connection commands (frame kind 1): pong, kick and unauthorized arrive as a Cmd, posted as
 * event 60071.
 */
public class ConnectionHandler extends BaseHandler {
    public static final int KIND_CMD = 1;

    public ConnectionHandler(LiveSocketManager manager) {
        super(manager);
    }

    @Override
    public boolean isSuccess(int kind) {
        return kind == KIND_CMD;
    }

    @Override
    public void handleResponse(byte[] payload) throws Exception {
        // A payload that is not a valid Cmd makes decode throw, and the exception leaves this
        // method before anything is posted.
        Cmd cmd = Cmd.ADAPTER.decode(payload);
        EventBus.post(new EventBus.Event(60071, cmd));
    }
}
