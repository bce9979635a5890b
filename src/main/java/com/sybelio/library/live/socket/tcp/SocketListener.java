package com.sybelio.library.live.socket.tcp;

/**
 * What the socket manager hears from the client: the connection came up or went down, and each
 * received frame ([hdr0][hdr1][payload], length prefix removed).
 */
public interface SocketListener {

    void onConnected();

    void onDisconnected();

    void onMessage(byte[] bytes);
}
