/*
 * Answers download questions from the local download table: the state of one book, and the book
 * prefixes stored with a given state, both filtered by the configured app id. Both lookups open
 * the database from DBManager's config into the shared static field and start DownloadService
 * before querying. Clearing goes through BookAuthManager, and a sync run is handed to
 * DataMigrationTask once the permission check passes. Query exceptions are printed or dropped, and
 * the caller gets the default or partial result.
 */
package com.galveren.flippedjxb.sdk.download2;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.Listener.SynDownloadListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.sync.DataMigrationTask;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.service.DownloadService;
import com.galveren.flippedjxb.utils.SDKUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadHelper {
    private  static DbUtils db;

    public static FileState queryFileState(Context context, String bookId) {
        FileState fileState = FileState.UNDOWNLOAD;
        db = DbUtils.create(DBManager.getDaoConfig(context));

        try {
            DownloadService.startService(context);
            // The stored name is bookId without its last two characters, then "%", the app key,
            // "#" and the book file type value; for example "1234501" becomes "12345%" followed by
            // the key. The row must also hold the current app id in its value column.
            DownloadInfo findFirst = db.findFirst(Selector.from(DownloadInfo.class)
                    .where("fileName", "=", bookId.substring(0, bookId.length() - 2) + "%" + SdkConfig.getInstance().getAppKey() + "#" + FileType.BOOK.value())
                    .and("value", "=", SdkConfig.getInstance().getAppId()));

            if (findFirst != null) {
                fileState = FileState.valueOf(findFirst.getFileState());

                // 已解压但目录缺失或为空时视为未下载
                if (fileState == FileState.UNZIPSUCCESS) {
                    File file = new File(findFirst.getFileSavePath());
                    if (!file.exists() || !file.isDirectory() || file.listFiles().length <= 0) {
                        fileState = FileState.UNDOWNLOAD;
                    }
                }
            }

        } catch (Exception e) {
            // On a query failure the method still returns the state reached so far, which is
            // UNDOWNLOAD unless a row had already been read.
            e.printStackTrace();
        }

        return fileState;
    }


    /**
     * Marks the book's authorization as pending, then asks BookAuthManager to check it online with
     * no listener, so the caller gets no result from this call.
     */
    public static void clearDownload(final Context context, final String bookId) {
        BookAuthManager.markAuthPending(context, bookId);
        BookAuthManager.checkOnlineAuth(context, bookId, (SystemListener) null);
    }

    public static void startSyncDownload(final Context context, final SynDownloadListener synDownloadListener) {

        // A non-empty string from the permission check is the reason passed to the listener, and
        // the migration task is not started.
        String devileReason = SDKUtils.checkPermission(context);
        if (!TextUtils.isEmpty(devileReason)) {
            if (synDownloadListener != null) {
                synDownloadListener.onError(devileReason);
            }
            return;
        }

        try {
            DataMigrationTask task = new DataMigrationTask(context);
            task.setListener(synDownloadListener);
            task.execute();
        } catch (Exception e) {
            if (synDownloadListener != null) {
                // Appending an empty string turns a null exception message into the text "null"
                // rather than passing null.
                synDownloadListener.onError(e.getMessage() + "");
            }
        }
    }


    public static ArrayList<String> listDownloadedBooks(final Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        Set<String> set = new HashSet<>();
        db = DbUtils.create(DBManager.getDaoConfig(context));

        try {

            DownloadService.startService(context);
            List<DownloadInfo> findAll = db.findAll(Selector.from(DownloadInfo.class).
                    where("fileState", "=",8).
                    and("value", "=", SdkConfig.getInstance().getAppId()));

            // The part before the first "%" is the trimmed book id from queryFileState's name
            // pattern. The set removes duplicate prefixes, so the returned order is not defined.
            for (DownloadInfo item : findAll) {
                if (item.getFileName().contains(SdkConfig.getInstance().getAppKey())){
                    set.add(item.getFileName().split("%")[0]);
                }
            }

        } catch (Exception e) {

        }

        arrayList.addAll(set);
        return arrayList;
    }

}
