package com.sybelio.library.live.socket.client;

/**
 * 连接错误，使用错误码来对接。
 */
public class SocketError {
    public static final int ERROR_CONNECT = 31000;//连接错误
    public static final int ERROR_DISCONNECT = 31001;//断开连接
    public static final int ERROR_IO = 31002;//IO错误
    public static final int ERROR_HEARTBEAT = 31003;//心跳无响应，需要重连
    public static final int ERROR_UNKNOWN = 3004;//未知错误

    /**错误码，default is 0*/
    public int code = 0;
    /**错误信息，default is {@link ""}*/
    public String message = "";

    /**
     * 创建错误
     * @param code 错误码
     * @param message 错误信息
     */
    public SocketError(int code, String message) {
        // The constructor always overwrites both defaults, so a null message passed here replaces
        // the empty-string default.
        this.code = code;
        this.message = message;
    }
}
