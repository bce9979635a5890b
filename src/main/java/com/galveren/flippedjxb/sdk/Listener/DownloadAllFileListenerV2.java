package com.galveren.flippedjxb.sdk.Listener;

/**
 * Callbacks for downloading several files. Each method carries the position of the file it is
 * about, so one listener can track every file. The named steps per file are download start,
 * progress and success, then unzip start, progress and success.
 */
public interface DownloadAllFileListenerV2 {
    /**
     * 开始下载
     */
    void onDownloadStart(int position);

    /**
     * 下载进度
     * @param currentSize 当前文件大小
     * @param totalSize  总文件大小
     * @param speed  下载速度
     */
    void onDownloadProgress(int position,long currentSize,long totalSize,String speed);

    /**
     * 下载成功
     */
    void onDownloadSuccess(int position);

    /**
     * 开始解压
     */
    void onUnzipStart(int position);

    /**
     * 解压进度
     */
    void onUnzipProgress(int position);

    /**
     * 解压完成
     */
    void onUnzipSuccess(int position);

    /**
     * 暂停下载
     */
    void onPause(int position);

    /**
     * 下载出错
     * @param position 下载出错文件的下标
     * @param nErrorCode  下载出错文件的错误码
     * @param errorMsg  下载出错文件的错误信息
     */
    void onError(int position,int nErrorCode,String errorMsg);

    /**
     * 下载消息
     *
     * @param position 下载文件的下标
     * @param msg  下载消息
     */
    void onMessage(int position,String msg);
}
