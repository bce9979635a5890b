package com.sybelio.library.live.socket.client;

/** The room's socket was lost and connects again after delayMs (event 60074). */
public class SocketReconnect {
    public final long delayMs;

    public SocketReconnect(long delayMs) {
        this.delayMs = delayMs;
    }
}
