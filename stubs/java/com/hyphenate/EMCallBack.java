/* Stand-in for the Hyphenate chat SDK (not served by any registry): the callback of an
 * asynchronous chat call. See chat/EMClient for what the stand-in does. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
