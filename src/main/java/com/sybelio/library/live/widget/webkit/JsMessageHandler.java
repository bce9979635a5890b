/*
 * Callback for string messages, objects and completion reported by script.
 */
package com.sybelio.library.live.widget.webkit;

public interface JsMessageHandler {

    /**
     * 收到js发送的消息
     * @param message
     */
    void onJsMessage(String message);

    void onJsObject(Object object);

    void onComplete();

}
