package com.sybelio.jzt.livestream.talkfun.message;

/** What the input bar sent and the class took. */
public interface MessageListener {
    void onChatSendSuccess(Object data);

    void onFlowerSendSuccess(String user);
}
