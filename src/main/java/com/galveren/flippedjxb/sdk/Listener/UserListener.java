package com.galveren.flippedjxb.sdk.Listener;

/**
 * The answer of the SDK's user login (SystemService.login): onMessage with a code (8003 logged in,
 * 8001 an account message, 8002 a failure, 8007 real-name auth needed, 9001 the app is no longer
 * valid, 9003 a phone must be bound) and its text. A tag given at construction rides along, as
 * with the request callbacks.
 */
public abstract class UserListener {
    private Object userTag;

    public UserListener() {
    }

    public UserListener(Object userTag) {
        this.userTag = userTag;
    }

    public Object getUserTag() {
        return userTag;
    }

    public abstract void onMessage(int code, String message);
}
