package com.sybelio.jzt.manager;

/** The app's message centre: a screen that wants its messages implements the listener. */
public class MessageCenterManager {

    public interface OnMessageListener {
        void onMessage(MessageItem msg);
    }

    /** One message of the centre. */
    public static class MessageItem {
    }
}
