package com.galveren.flippedjxb.sdk.Listener;

/**
 * How binding a phone number (by SMS code) ended.
 */
public interface PhoneBingListener {
    void onSuccess(String message);

    void onError(String message);

    void onCancle();
}
