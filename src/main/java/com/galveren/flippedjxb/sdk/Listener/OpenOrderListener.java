package com.galveren.flippedjxb.sdk.Listener;

/**
 * Reports opening a local book. onSuccess carries no data, and a failure comes through onError
 * with a code and a message.
 */
public interface OpenOrderListener{
    /**
     * 打开本地图书成功
     */
    void onSuccess();

    /**
     * 错误回调
     * @param nErrorCode 错误码
     * @param errorMsg 错误信息
     */
    void onError(int nErrorCode,String errorMsg);
}
