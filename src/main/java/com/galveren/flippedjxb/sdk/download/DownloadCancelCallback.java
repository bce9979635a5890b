/*
 * Callback attached to a download request that is being cancelled; it ignores success and failure
 * and acts only on cancellation. On cancel it clears the download's entry from the manager's
 * activeKeys and tells that file's listener it is paused.
 */
package com.galveren.flippedjxb.sdk.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.flippedjxb.sdk.bean.DownloadParameter;

import java.io.File;

/**
 * 描述：取消下载后执行
 */
class DownloadCancelCallback extends RequestCallBack<File> {
    final DownloadManager manager;

    DownloadCancelCallback(DownloadManager manager,Object o) {
        super(o);
        this.manager = manager;
    }
    @Override
    public void onSuccess(ResponseInfo<File> result) {

    }

    @Override
    public void onFailure(HttpException throwable, String errorMsg) {

    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        // The activeKeys entry joins the book ID, module name and type value with no separators.
        manager.activeKeys.remove(((DownloadParameter) getUserTag()).getBookID() + ((DownloadParameter) getUserTag()).getModuleName() + ((DownloadParameter)getUserTag()).getFileType().value());
        // The listener map uses the book%module#type form instead, so the same download is looked
        // up under a different key string.
        DownloadSingleFileListener downloadSingleFileListener = manager.listeners.get(((DownloadParameter) getUserTag()).getBookID() + "%"
                + ((DownloadParameter) getUserTag()).getModuleName() + "#" + ((DownloadParameter)getUserTag()).getFileType().value());
        if(downloadSingleFileListener!=null)downloadSingleFileListener.onPause();

    }
}
