package com.sybelio.library.live.socket.tcp;

import com.sybelio.library.live.socket.kodec.RequestPackage;

/**
 * One TCP connection to the live socket server.
 */
public interface TcpClient {

    void connect(String host, int port);

    void reconnect();

    void disconnect();

    void close();

    /** Sends a request frame (kind 0). */
    void send(RequestPackage requestPackage);

    /** Sends bytes that are already a whole frame, length prefix included. */
    void sendBytes(byte[] bytes);

    /** One of the {@link ConnectState} values. */
    int getState();

    /** Milliseconds to wait before reconnecting after an error. */
    long getReconnectDelay();
}
