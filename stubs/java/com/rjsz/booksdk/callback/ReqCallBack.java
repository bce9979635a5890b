/* Stand-in for the Renjiao textbook SDK's answer callback (com.rjsz.booksdk, not served by any
 * registry). */
package com.rjsz.booksdk.callback;

public interface ReqCallBack {
    void onReqSuccess(Object obj);

    void onReqFailed(int errorCode, String errorMsg);
}
