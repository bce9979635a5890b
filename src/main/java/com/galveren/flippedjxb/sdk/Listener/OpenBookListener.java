package com.galveren.flippedjxb.sdk.Listener;

/**
 * How opening a book ended: onSuccess before the reader starts, else onError with the SDK's code
 * (101 no book id, 102/103 a permission missing, 9002 the book not downloaded, 207 no reader).
 */
public interface OpenBookListener {
    void onSuccess();

    void onError(int code, String message);
}
