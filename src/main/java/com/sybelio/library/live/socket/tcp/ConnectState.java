/*
 * Holds the four int codes a TcpClient reports through getState; the private constructor keeps the
 * class from being instantiated.
 */
package com.sybelio.library.live.socket.tcp;

/**
 * States of a {@link TcpClient}.
 */
public final class ConnectState {
    public static final int IDLE = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int DISCONNECTED = 3;

    private ConnectState() {
    }

    public static int connected() {
        return CONNECTED;
    }
}
