/*
 * Handles the server's reply to a book-permission check made before a download. A successful reply
 * is handed, together with the book ID carried as the request tag, to a BookPermissionTask that
 * runs on the shared HTTP executor and reports through the same listener. A failed request is
 * turned into a listener message instead.
 */
package com.galveren.flippedjxb.sdk.download;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.content.Context;

import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.sync.BookPermissionTask;

/**
 * 下载前权限检查回调
 */
final class AuthCheckCallback extends RequestCallBack<String> {
    final Context context;
    final SystemListener listener;

    AuthCheckCallback(Object o, Context context, SystemListener listener) {
        super(o);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        BookPermissionTask bookPermissionTask = new BookPermissionTask(context);
        bookPermissionTask.setListener(listener);
        // The raw response body and the tag (the book ID set by BookAuthManager.checkOnlineAuth)
        // become the task's two arguments.
        bookPermissionTask.executeOnExecutor(HttpUtils.EXECUTOR, result.result, (String) getUserTag());
    }

    @Override
    public void onFailure(HttpException ex, String isOnCallback) {
        if (listener != null) {
            // An exception code of 0 is reported as a network-connection problem with code 8008.
            // Any other code is reported as 8002, with the exception message appended.
            if (ex.getExceptionCode() == 0) {
                listener.onMessage(8008, "请检查您的网络连接");
            }else{
                listener.onMessage(8002, "权限服务器繁忙" + ex.getMessage());
            }
        }
    }
}
