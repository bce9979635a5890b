package com.sybelio.library.live.socket.client;

/**
 * 处理连接及断开
 */
public interface SocketConnection {
    /**
     * 断开连接
     */
    void disconnect();

    /**
     * 连接错误
     * @param error {@link SocketError}
     */
    void onError(SocketError error);
}
