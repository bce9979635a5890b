/*
 * xUtils request callback for file downloads that passes its tag to RequestCallBack and also keeps
 * it in a protected field. Success, failure and cancel are empty here, so nothing happens on any
 * outcome unless a subclass overrides them.
 */
package com.galveren.flippedjxb.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

public class FileDownloadCallback extends RequestCallBack<File> {

    protected Object tag;

    public FileDownloadCallback(Object tag) {
        super(tag);
        this.tag = tag;
    }

    @Override
    public void onSuccess(ResponseInfo<File> response) { }

    @Override
    public void onFailure(HttpException call, String message) { }

    public void cancel() { }
}
