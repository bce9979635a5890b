/*
 * String request callback that does nothing with either the response or a failure, for requests
 * whose outcome is not acted upon.
 */
package com.galveren.flippedjxb.sdk.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 不做处理的字符串请求回调
 */
class EmptyStringCallback extends RequestCallBack<String> {
    final DownloadManager manager;

    EmptyStringCallback(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
    }

    @Override
    public void onFailure(HttpException throwable, String errorMsg) {

    }
}
