/*
 * Tracks one file download for DownloadManager and reports each stage to the file's
 * DownloadSingleFileListener, found in manager.listeners under the key book%module#type. A
 * successful download is passed back to the manager, while a null result is handled as already
 * done. Failures are mapped to SDK error codes, and a bind-limit failure is handed to
 * manager.runAsync instead of being reported. A pending pause is marked by the key
 * book+module+type in manager.activeKeys; onLoading checks for it and pauses the stored download,
 * and onCancelled removes it again.
 */
package com.galveren.flippedjxb.sdk.download;

import android.text.TextUtils;

import com.galveren.flippedjxb.download.FileDownloadCallback;
import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.flippedjxb.sdk.bean.DownloadParameter;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.service.SystemService;

import java.io.File;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 描述：下载任务回调
 */
class DownloadTaskCallback extends FileDownloadCallback {
    final DownloadManager manager;
    /**
     * Byte count and timestamp of the previous progress sample, used to work out the speed between
     * two onLoading calls.
     */
    long lastBytes = 0;
    long startTime = 0;
    final DownloadParameter parameter;

    DownloadTaskCallback(DownloadManager manager,Object o,DownloadParameter parameter) {
        super(o);
        this.manager = manager;
        this.parameter = parameter;
    }

    /**
     * Cancelling before the transfer starts is reported to the listener as waiting, not as paused.
     */
    @Override
    public void cancel() {
        super.cancel();
        DownloadSingleFileListener downloadSingleFileListener = manager.listeners.get(((DownloadParameter) getUserTag()).getBookID() + "%"
                + ((DownloadParameter) getUserTag()).getModuleName() + "#" + ((DownloadParameter)getUserTag()).getFileType().value());
        if(downloadSingleFileListener!=null)downloadSingleFileListener.onDownloadWaite();
    }

    @Override
    public void onStart() {
        DownloadSingleFileListener downloadSingleFileListener = manager.listeners.get(((DownloadParameter) getUserTag()).getBookID() + "%"
                + ((DownloadParameter) getUserTag()).getModuleName() + "#" + ((DownloadParameter)getUserTag()).getFileType().value());
        if(downloadSingleFileListener!=null)downloadSingleFileListener.onDownloadStart();
        // Gives the first progress callback a starting time for its speed sample.
        startTime = System.currentTimeMillis();
    }
    //下载成功
    @Override
    public void onSuccess(ResponseInfo<File> result) {
        DownloadSingleFileListener downloadSingleFileListener = manager.listeners.get(((DownloadParameter) getUserTag()).getBookID() + "%"
                + ((DownloadParameter) getUserTag()).getModuleName() + "#" + ((DownloadParameter)getUserTag()).getFileType().value());
        // A non-null result goes to the manager for processing, and the listener is told the
        // download succeeded and unzipping has started.
        if (result != null) {
            manager.fetchDownload((DownloadParameter) getUserTag());
            if(downloadSingleFileListener!=null){
                downloadSingleFileListener.onDownloadSuccess();
                downloadSingleFileListener.onUnzipStart();
            }
        } else {
            // A null result is handled as complete with nothing to unpack. If a current version
            // was set, its version row is deleted and the book is refreshed before unzip success
            // is reported.
            if(!TextUtils.isEmpty(((DownloadParameter) getUserTag()).getCurrVersion())) {
                BookAuthManager.deleteFileVersion(DownloadManager.context, ((DownloadParameter) getUserTag()).getBookID(), ((DownloadParameter) getUserTag()).getModuleName(), ((DownloadParameter) getUserTag())
                        .getFileType().value());
                SystemService.getInstance(DownloadManager.context).refreshBook(((DownloadParameter) getUserTag()).getBookID());
            }
            if(downloadSingleFileListener!=null)
                downloadSingleFileListener.onUnzipSuccess();
        }
    }
    //下载失败
    @Override
    public void onFailure(HttpException throwable, String errorMsg) {
        DownloadSingleFileListener downloadSingleFileListener = manager.listeners.get(((DownloadParameter) getUserTag()).getBookID() + "%"
                + ((DownloadParameter) getUserTag()).getModuleName() + "#" + ((DownloadParameter)getUserTag()).getFileType().value());
        if(downloadSingleFileListener!=null){
            String msg = errorMsg;
            int errorCode = throwable.getExceptionCode();
            // Maps exception codes to SDK codes: 0 becomes 8008, 9002 becomes 9004, 401 becomes
            // 9005, 444 becomes 8005 and 440 becomes 8009. 9006, 9007, 203, 204 and 107 keep their
            // own codes. Any other code keeps its value, and its message joins the exception text
            // with errorMsg.
            switch (throwable.getExceptionCode()){
                case 0:
                    errorCode = 8008;
                    msg = "网络链接不通畅，可能原因该设备未联网或服务器繁忙";
                    break;
                case 9002:
                    errorCode = 9004;
                    msg = "签名失败";
                    break;
                case 9006:
                case 9007:
                    errorCode = throwable.getExceptionCode();
                    break;
                case 203:
                    errorCode = 203;
                    break;
                case 401:
                    errorCode = 9005;
                    msg = "你没有权限下载本书，请购买";
                    break;
                case 204:
                    errorCode = throwable.getExceptionCode();
                    break;
                case 107:
                    errorCode = throwable.getExceptionCode();
                    break;
                case 444:
                    errorCode = 8005;
                    msg = "用户绑定数量超限，不能使用该书";
                    break;
                case 440:
                    errorCode = 8009;
                    msg = "安卓系统时间不准确";
                    break;
                default:
                    msg = throwable.getMessage() + errorMsg;
                    break;
            }
            // A bind-limit failure (444, mapped to 8005) is not reported. The parameter is passed
            // to manager.runAsync instead.
            if(errorCode == 8005){
                manager.runAsync(parameter);
            }else downloadSingleFileListener.onError(errorCode,msg);

        }

    }
    //取消下载
    @Override
    public void onCancelled() {
        String book = ((DownloadParameter) getUserTag()).getBookID();
        String moduleName = ((DownloadParameter) getUserTag()).getModuleName();
        String filetype = ((DownloadParameter) getUserTag()).getFileType().value();
        DownloadSingleFileListener downloadSingleFileListener = manager.listeners.get(book + "%"+moduleName+"#"+filetype);
        if(downloadSingleFileListener!=null){
            downloadSingleFileListener.onPause();
        }
        // Clears the pause marker so that a later download of the same file is not paused straight
        // away.
        if(manager.activeKeys.contains(book+moduleName+filetype)){
            manager.activeKeys.remove(book+moduleName+filetype);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        String book = ((DownloadParameter) getUserTag()).getBookID();
        String moduleName = ((DownloadParameter) getUserTag()).getModuleName();
        String filetype = ((DownloadParameter) getUserTag()).getFileType().value();
        try {
            // A pending pause key turns this progress callback into a pause of the stored record.
            // The trimmed-ID lookup matches the key the record was saved under.
            if(manager.activeKeys.contains(book+moduleName+filetype)){
                // The stored record key drops the last two characters of the book ID, e.g.
                // "B100A1" becomes "B100"; DICT and GRAMMERS IDs are kept whole.
                DownloadInfo downloadInfo = DownloadManager.downloadService.findDownload(manager.downloadBookID((DownloadParameter) getUserTag())+"%"+moduleName+"#"+filetype);
                if(downloadInfo!=null)DownloadManager.downloadService.pause(downloadInfo);
                return;
            }

            DownloadSingleFileListener downloadSingleFileListener = manager.listeners.get(book + "%"
                    + moduleName + "#" + filetype);
            // Only a call with isDownloading false and both counts at -1 counts as unzip progress.
            // Every other call is treated as download progress.
            if(isDownloading || total != -1 || current != -1){
                // Speed is the bytes since the last sample over the seconds since it. For example,
                // 512000 bytes in 2000 ms gives 500 KB over 2 s, which is 250 and shown as
                // "250k/s".
                startTime = System.currentTimeMillis() - startTime;
                lastBytes = current - lastBytes;
                float second = lastBytes/1024.0f;
                float time = startTime/1000.0f;
                int speed = (int)(second/time);
                String speedStr = speed+"k/s";
                // Above 1024 KB/s the value is shown in MB/s through the manager's decimalFormat.
                // For example, 2048 becomes 2.0 before formatting.
                if(speed > 1024) speedStr = manager.decimalFormat.format(speed/1024.0f)+"MB/s";
                // Resets the baseline so that the next sample measures only the following
                // interval.
                startTime = System.currentTimeMillis();
                lastBytes = current;
                if(downloadSingleFileListener!=null)downloadSingleFileListener.onDownloadProgress(current,total,speedStr);
            }else{ //解压
                // During unzipping no byte counts are available, so only a bare progress signal is
                // sent.
                if(downloadSingleFileListener!=null)downloadSingleFileListener.onUnzipProgress();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
