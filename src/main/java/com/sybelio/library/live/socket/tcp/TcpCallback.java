package com.sybelio.library.live.socket.tcp;

import io.netty.handler.timeout.IdleStateEvent;

/**
 * Events of one TCP connection, called on the connection's I/O thread.
 */
public interface TcpCallback {

    void onActive();

    void onInactive();

    void onError(Throwable cause);

    /** The connection was idle; the owner sends a heartbeat. */
    void onHeartBeat(IdleStateEvent evt);

    /** One frame without its length prefix. */
    void onData(byte[] message);
}
