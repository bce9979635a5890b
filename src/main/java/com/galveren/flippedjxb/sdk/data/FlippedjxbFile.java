package com.galveren.flippedjxb.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Help.FlippedConstans;
import com.galveren.flippedjxb.sdk.Listener.DeleteSingleFileListener;
import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.flippedjxb.sdk.download.BookFileDeleter;
import com.galveren.flippedjxb.sdk.download.DownloadManager;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.bean.DownloadParameter;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.utils.SDKUtils;

/**
 * 书本下载
 */
@Deprecated
public class FlippedjxbFile {

    //  Constants
    /**
     * 音频.
     */
    public static final int SPEECH = 1;
    /**
     * 书本.
     */
    public static final int BOOK = 2;

    private DownloadParameter downloadParameter;

    public FlippedjxbFile() {
        downloadParameter = new DownloadParameter();
    }

    /**
     * 构造方法.
     *
     * @param bookId         书本id
     * @param moduleName     模块名
     * @param fileType       文件类型
     * @param currentVersion 当前版本
     */
    public FlippedjxbFile(String bookId, String moduleName, FileType fileType, String currentVersion) {
        this();
        downloadParameter.setBookID(bookId);
        downloadParameter.setFileType(fileType);
        downloadParameter.setModuleName(moduleName);
        downloadParameter.setCurrVersion(currentVersion);
    }

    /**
     * 根据书本id下载，模块为appkey.
     *
     * @param bookId 书本id
     */
    public FlippedjxbFile(String bookId) {
        // The module name defaults to the app key and the type to BOOK.
        this(bookId, SdkConfig.getInstance().getAppKey(), FileType.BOOK);

    }

    /**
     * 构造方法.
     *
     * @param bookId     书本id
     * @param moduleName 模块名
     * @param fileType   文件类型
     */
    public FlippedjxbFile(String bookId, String moduleName, FileType fileType) {
        // The current version is passed on as an empty string.
        this(bookId, moduleName, fileType, "");
    }


    /**
     * 检查权限.
     */
    private static void checkPerMission() {
        String appId = SdkConfig.getInstance().getAppId();

        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appID为空，请在Application中完成初始化");
        }
    }


    /**
     * 停止下载.
     *
     * @param context 上下文
     */
    public void stopDownload(Context context) {
        stopDownload(context, null);
    }

    /**
     * 停止下载.
     *
     * @param context  上下文
     * @param listener 下载监听器
     */
    public void stopDownload(Context context, DownloadSingleFileListener listener) {
        DownloadManager.getInstance(context).attachListener(downloadParameter, listener);
    }

    /**
     * 移除下载.
     *
     * @param context 上下文
     */
    public void removeDownload(Context context) {
        DownloadManager.getInstance(context).cancelDownload(downloadParameter);
    }

    /**
     * 下载通用方法.
     *
     * @param context 上下文
     * @param compel  强制模式
     */
    public void downloadFile(Context context, boolean compel) {
        downloadFile(context, compel, null);
    }

    /**
     * 下载通用方法.
     *
     * @param context  上下文
     * @param compel   是否是强制模式
     * @param listener 下载的监听器
     */
    public void downloadFile(Context context, boolean compel, DownloadSingleFileListener listener) {
        checkPerMission();


        // Checks that fail are reported only when a listener is given. A failed check stops the
        // download either way.
        if (TextUtils.isEmpty(downloadParameter.getBookID())) {
            if (listener != null) {
                listener.onError(101, "书本ID为空");
            }
        } else {

            String msg = SDKUtils.checkPermission(context);
            if (!TextUtils.isEmpty(msg)) {
                if (listener != null) {
                    listener.onError(9012, msg);
                }
            } else if (TextUtils.isEmpty(SdkConfig.getInstance().getDeviceCode())) {
                if (listener != null) {
                    listener.onError(9014, "设备码为空");
                }
            } else {

                DownloadManager downloadManager = DownloadManager.getInstance(context);

                // compel is stored on this object's parameter, so it stays set for later calls on
                // the same instance.
                downloadParameter.setCompel(compel);
                // Network type 0 is treated as offline.
                boolean connected = NetUtils.getNetWorkType(context) != 0;
                if (!connected) {
                    if (listener != null) {
                        listener.onError(FlippedConstans.ERROR_CODE.NETWORKTYPE_INVALID, "该设备没有联网，请联网");
                    }
                } else {
                    downloadManager.startDownload(downloadParameter, listener);
                }
            }
        }

    }

    /**
     * 删除单个文件.
     *
     * @param context  上下文
     * @param fileType 文件类型
     */
    public void deleteFile(Context context, int fileType) {
        deleteFile(context, fileType, null);
    }

    /**
     * 删除通用方法.
     *
     * @param context          上下文
     * @param fileType         文件类型
     * @param deleteFileListen 删除文件的监听器
     */
    public void deleteFile(Context context, int fileType, DeleteSingleFileListener deleteFileListen) {
        // The listener is set on the deleter before the permission check, even when that check
        // then blocks the delete.
        BookFileDeleter deleter = BookFileDeleter.getInstance(context);
        deleter.setListener(deleteFileListen);
        String msg = SDKUtils.checkPermission(context);

        if (!TextUtils.isEmpty(msg) && deleteFileListen != null) {
            deleteFileListen.onError(9012, msg);
        } else {
            // SPEECH removes only the user's cache for the book. BOOK or any other value deletes
            // the book itself.
            if (fileType == SPEECH) {
                deleter.deleteUserBookCache(downloadParameter.getBookID());
            } else {

                deleter.deleteBook(downloadParameter.getBookID());
            }
        }

    }

    /**
     * 删除模块.
     *
     * @param context          上下文
     * @param bookID           书本id
     * @param moudleName       模块名称
     * @param deleteFileListen 删除文件的监听器
     */
    public void deleteFile(Context context, String bookID, String moudleName, DeleteSingleFileListener deleteFileListen) {
        // Unlike the file-type overload, this path runs no permission check before deleting the
        // module.
        BookFileDeleter deleter = BookFileDeleter.getInstance(context);
        deleter.setListener(deleteFileListen);
        deleter.deleteModule(bookID, moudleName);
    }
}
