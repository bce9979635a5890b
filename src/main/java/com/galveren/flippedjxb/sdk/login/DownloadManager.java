/*
 * Tracks file downloads for the current app ID in an in-memory list mirrored to the downloadInfo
 * table, starts them through xUtils HttpUtils, and unzips each finished file. Each request gets a
 * StateSavingDownloadListener that writes the record's FileState on every event before passing the
 * event on to the caller's callback. After a download succeeds, or the server answers 416 to a
 * resumed request, an UnzipTask runs and the record either ends as UNZIPSUCCESS or is removed
 * through cancel. Records are keyed by file name plus app ID; pause keeps a record, cancel deletes
 * it.
 */
package com.galveren.flippedjxb.sdk.login;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.util.LogUtils;

import android.content.Context;

import com.galveren.flippedjxb.download.FileDownloadCallback;
import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.Listener.UnzipFileListener;
import com.galveren.flippedjxb.sdk.converter.FileStateConverter;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.sync.UnzipTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * download manager.
 */
public class DownloadManager {

    private Context context;

    /**
     * In-memory copy of this app's rows; findDownload, getCount and getDownload read only this
     * list, while download and addDefaultUnits add to it as well as to the database.
     */
    private List<DownloadInfo> downloads;
    DbUtils db;
    public DownloadManager(Context context) {
        ColumnConverterFactory.registerColumnConverter(FileState.class, new FileStateConverter());
        this.context = context;
        db = DbUtils.create(DBManager.getDaoConfig(this.context));
        try {
            // Before loading, this app's rows with fileState 2, 7 or 5 are rewritten to 3, so none
            // of those three values reaches the list read next.
            db.execNonQuery("update downloadInfo set fileState=3 where (fileState=2 or fileState=7 or fileState=5) and value='" + SdkConfig.getInstance().getAppId() + "'");
            downloads = db.findAll(Selector.from(DownloadInfo.class).where("value", "=", SdkConfig.getInstance().getAppId()));
        } catch (DbException e) {

        }
        // findAll may return null, and a DbException leaves the field unset, so the list falls
        // back to empty and later methods never see null.
        if (downloads == null)
            downloads = new ArrayList<DownloadInfo>();
    }

    /**
     * find downloads.
     *
     * @param fileName file name which be must unique identifying.
     * @return return find downloads.
     */
    public DownloadInfo findDownload(String fileName) {
        // Linear scan that returns the first record whose file name and value both match, or null.
        // With app ID "A", a record ("x.zip", "A") is found for "x.zip", but ("x.zip", "B") is
        // not.
        for (int i = 0; i < downloads.size(); i++) {
            if (downloads.get(i).getFileName().equals(fileName) && downloads.get(i).getValue().equals(SdkConfig.getInstance().getAppId()))
                return downloads.get(i);
        }
        return null;
    }

    /**
     * get downloads size.
     *
     * @return downloads size
     */
    public int getCount() {
        return downloads.size();
    }

    /**
     * get downloads item.
     *
     * @param position downloads position.
     * @return download
     */
    public DownloadInfo getDownload(int position) {
        return downloads.get(position);
    }

    /**
     * start new downloads.
     *
     * @param url      download address.
     * @param fileName download file name.
     * @param saveName local save path.
     * @param append   when false, an already unzipped file is reported as success without downloading again.
     * @param callback time-sensitive callback.
     */
    public void download(String url, String fileName, String saveName, boolean append, FileDownloadCallback callback) throws DbException {
        DownloadInfo download = findDownload(fileName);
        HttpUtils http = new HttpUtils();
        if (download != null) {
            // An existing record takes one of three paths: UNZIPSUCCESS with append false reports
            // onSuccess(null) and sends no request; UNZIPLOADING or DOWNLOADSUCCESS reports
            // failure 107; anything else, including UNZIPSUCCESS with append true, is restarted
            // below.
            if (download.getFileState() == FileState.UNZIPSUCCESS.value() && !append) {
                callback.onSuccess(null);
            } else if (download.getFileState() == FileState.UNZIPLOADING.value() || download.getFileState() == FileState.DOWNLOADSUCCESS.value()) {
                callback.onFailure(new HttpException(107, "请等待解压完成！"), "请等待解压完成！");
            } else {
                // The old handler is cancelled and the record saved before a new request is
                // started for the same record.
                pause(download);
                // In this xUtils overload, true resumes from an existing partial file at saveName
                // and false turns off renaming from the server's file name.
                HttpHandler<File> handler = http.download(HttpRequest.HttpMethod.GET, url, saveName, null, true, false, new StateSavingDownloadListener(download, callback));
                callback.cancel();
                download.setHandler(handler);
                download.setFileState(FileState.WAITINGDOWNLOAD.value());
                download.setFileSavePath(saveName);
                db.update(download);
            }
        } else {
            // The file name set here is the key that findDownload later matches, together with the
            // app ID.
            download = new DownloadInfo();
            download.setFileName(fileName);
            download.setValue(SdkConfig.getInstance().getAppId());
            download.setFileSavePath(saveName);
            // start downloading
            HttpHandler<File> handler = http.download(HttpRequest.HttpMethod.GET, url, saveName, null, true, false, new StateSavingDownloadListener(download, callback));
            callback.cancel();
            download.setHandler(handler);
            download.setFileState(FileState.WAITINGDOWNLOAD.value());
            // Added to the list before the save, so findDownload sees it even if saveOrUpdate then
            // throws.
            downloads.add(download);
            db.saveOrUpdate(download);
        }
    }

    /**
     * cancel a downloads.
     *
     * @param download cancel downloads.
     */
    public void cancel(DownloadInfo download) throws DbException {
        // Unlike pause, the record is dropped from both the list and the table, so a later
        // download call for the same name builds a fresh record.
        HttpHandler<File> handler = download.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        downloads.remove(download);
        db.delete(download);
    }

    /**
     * pause a downloads.
     *
     * @param download pause downloads.
     */
    public void pause(DownloadInfo download) throws DbException {
        // Finished (unzipped) entries are left untouched. Others notify their handler through
        // cancel, and the record is saved.
        if (download.getFileState() != FileState.UNZIPSUCCESS.value()) {
            HttpHandler<File> handler = download.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            }
            db.saveOrUpdate(download);
        }
    }

    /**
     * pause all downloads.
     */
    public void pauseAll() throws DbException {
        // pause throws DbException, so the first failed save stops the loop and later records are
        // not paused.
        for (DownloadInfo download : downloads) {
            pause(download);
        }
    }

    /**
     * persist all download info object.
     */
    public void persistAll() throws DbException {
        for (DownloadInfo download : downloads) {
            if (download.getHandler() != null) {
            }
        }
        // Saves the whole in-memory list in one call before db.close().
        db.saveOrUpdateAll(downloads);
        db.close();
    }

    /**
     * 保存下载列表
     */
    public void saveDownloads(ArrayList<DownloadInfo> downloadInfos) {
        try {
            // The given list is written as is and not merged into the in-memory list, so
            // findDownload does not see records that exist only here.
            db.saveOrUpdateAll(downloadInfos);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the caller's callback: each event first updates the shared DownloadInfo and saves it,
     * then is forwarded if a delegate is set. A DbException on those saves is logged and does not
     * stop the forwarding.
     */
    public class StateSavingDownloadListener extends RequestCallBack<File> {
        RequestCallBack<File> delegate;
        DownloadInfo info;

        private StateSavingDownloadListener(DownloadInfo info, RequestCallBack<File> delegate) {
            this.delegate = delegate;
            this.info = info;
        }

        public void setDelegate(RequestCallBack<File> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Object getUserTag() {
            // Tags live on the delegate, so with no delegate getUserTag returns null and
            // setUserTag does nothing.
            return delegate == null ? null : delegate.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (delegate != null) {
                delegate.setUserTag(userTag);
            }
        }

        @Override
        public void onStart() {
            if (info.getHandler() != null) {
                //通过handler可以停止下载
            }
            info.setFileState(FileState.STARTEDDOWNLOAD.value());
            try {
                db.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (delegate != null) {
                delegate.onStart();
            }
        }

        @Override
        public void onCancelled() {
            if (info.getHandler() != null) {
                //通过handler可以停止下载
            }
            // pause only cancels the handler; PAUSEDOWNLOAD is written here when the cancellation
            // is reported.
            info.setFileState(FileState.PAUSEDOWNLOAD.value());
            try {
                db.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (delegate != null) {
                delegate.onCancelled();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            if (info.getHandler() != null) {
                //通过handler可以停止下载
            }
            // Every progress tick rewrites the row, so a record keeps its last reported counts,
            // for example total 1000 and current 400 after a tick at 40%.
            info.setFileState(FileState.DOWNLOADLOADING.value());
            info.setFileLength(total);
            info.setProgress(current);
            try {
                db.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (delegate != null) {
                delegate.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            if (info.getHandler() != null) {
                //通过handler可以停止下载
            }
            info.setFileState(FileState.DOWNLOADSUCCESS.value());
            try {
                db.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (delegate != null) {
                // The delegate gets onSuccess twice, first here with the downloaded file and again
                // with null once unzipping succeeds; onLoading(-1, -1, false) in between marks the
                // unzip phase.
                delegate.onSuccess(responseInfo);
            }
            // 解压下载的文件
            UnzipTask unzipTask = new UnzipTask();
            unzipTask.setListener(new UnzipFileListener() {
                @Override
                public void onProgress() {
                    info.setFileState(FileState.UNZIPLOADING.value());
                    delegate.onLoading(-1, -1, false);
                    try {
                        db.saveOrUpdate(info);
                    } catch (DbException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(String savePath) {
                    try {
                        info.setFileSavePath(savePath);
                        info.setFileState(FileState.UNZIPSUCCESS.value());
                        db.saveOrUpdate(info);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (delegate != null) delegate.onSuccess(null);
                }

                @Override
                public void onError(int code, String msg) {
                    try {
                        // A failed unzip deletes the record through cancel before failure 204 is
                        // reported, so the next download call for this name starts from a new
                        // record.
                        cancel(info);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (delegate != null)
                        delegate.onFailure(new HttpException(204, "decompression failed"), "decompression failed");
                }
            });
            unzipTask.execute(responseInfo.result.getPath(), responseInfo.result.getName());
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // 416 is the HTTP status for an unsatisfiable range, which a resumed request can get
            // when the saved file is already complete; the stored file is then unzipped rather
            // than reported as a failure.
            if (416 == error.getExceptionCode()) {
                // Here UnzipTask gets the record's file name (its lookup key) and stored path,
                // whereas the success path passes the downloaded file's own path and name.
                String saveName = info.getFileName();
                String savePath = info.getFileSavePath();
                UnzipTask unzipTask = new UnzipTask();
                unzipTask.setListener(new UnzipFileListener() {
                    @Override
                    public void onProgress() {
                        info.setFileState(FileState.UNZIPLOADING.value());
                        delegate.onLoading(-1, -1, false);
                        try {
                            db.saveOrUpdate(info);
                        } catch (DbException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        try {
                            info.setFileState(FileState.UNZIPSUCCESS.value());
                            info.setFileSavePath(filePath);
                            db.saveOrUpdate(info);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (delegate != null) delegate.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        try {
                            cancel(info);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        delegate.onFailure(new HttpException(204, "Maybe you need to download it again."), "Maybe you need to download it again.");
                    }
                });
                unzipTask.execute(savePath, saveName);
            } else {
                if (info.getHandler() != null) {
                    //通过handler可以停止下载
                }
                // Any other failure stores DOWNLOADERROR and passes the original error and message
                // through unchanged.
                info.setFileState(FileState.DOWNLOADERROR.value());
                try {
                    db.saveOrUpdate(info);
                } catch (DbException e) {
                    LogUtils.e(e.getMessage(), e);
                }
                if (delegate != null) {
                    delegate.onFailure(error, msg);
                }
            }
        }
    }

    /**
     * Adds ready-made records for a book's first unit, one PDF and one TEXT, each marked
     * UNZIPSUCCESS with length and progress 100 and pointing at the book file's saved path. Names
     * follow bookId + "%" + name + "#" + type value, so bookId "B1" gives "B1%MODULE 1 - Unit 1#"
     * followed by FileType.PDF.value(). Records that already exist are left as they are.
     */
    public void addDefaultUnits(String bookId) {
        try {
            DownloadInfo download = findDownload(bookId + "%MODULE 1 - Unit 1#" + FileType.PDF.value());
            DownloadInfo bookInfo = findDownload(bookId + "%" + SdkConfig.getInstance().getAppKey() + "#" + FileType.BOOK.value());
            // If no book record exists under the app-key name, bookInfo is null, this call throws,
            // and the catch below ends the method before either unit is added.
            String savePath = bookInfo.getFileSavePath();  //  书籍的book文件保存位置
            if (download == null) {
                download = new DownloadInfo();
                download.setFileLength(100);
                download.setProgress(100);
                download.setFileName(bookId + "%MODULE 1 - Unit 1#" + FileType.PDF.value());
                download.setValue(SdkConfig.getInstance().getAppId());
                download.setFileSavePath(savePath);
                download.setFileState(FileState.UNZIPSUCCESS.value());
                downloads.add(download);
                db.saveOrUpdate(download);
            }

            download = findDownload(bookId + "%MODULE 1 - Unit 1#" + FileType.TEXT.value());
            if (download == null) {
                download = new DownloadInfo();
                download.setFileLength(100);
                download.setProgress(100);
                download.setFileName(bookId + "%MODULE 1 - Unit 1#" + FileType.TEXT.value());
                download.setValue(SdkConfig.getInstance().getAppId());
                download.setFileSavePath(savePath);
                download.setFileState(FileState.UNZIPSUCCESS.value());
                downloads.add(download);
                db.saveOrUpdate(download);
            }
        } catch (Exception e) {

        }
    }

}
