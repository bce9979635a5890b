package com.galveren.flippedjxb.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.data.FlippedjxbFile;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.db.DownloadInfoByBook;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The reader's view of a book's downloads, read from the download engine's records (book id less
 * its last two characters + "%" + module + "#" + type): which modules the book uses, whether a
 * unit is on the device; and the book's rights: held on the device, or checked online when a
 * locked unit is opened.
 */
public class BookDownloader {

    /** The outcome of a rights check: purchased, or why not. */
    public interface Callback {
        void onResult(boolean purchased, String message);
    }

    /** The base module, then the modules the server listed for the book, comma-separated; "" while the base files are not downloaded. */
    public static String getUseModule(Context context, String bookId) {
        if (!BookAuthManager.isDownloaded(context, bookId, null, null)) {
            return "";
        }
        StringBuilder modules = new StringBuilder(SdkConfig.getInstance().getAppKey());
        try {
            List<DownloadInfoByBook> rows = DbUtils.create(DBManager.getDaoConfig(context))
                    .findAll(Selector.from(DownloadInfoByBook.class).where("bookID", "=", bookId));
            if (rows != null) {
                for (DownloadInfoByBook row : rows) {
                    modules.append(',').append(row.getModuleName());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return modules.toString();
    }

    /** The whole book (past its free first module) is open to the user: the book's rights, held on the device and still valid. */
    public static boolean isModuleDownloaded(Context context, String bookId) {
        return BookAuthManager.hasLocalBookPermission(context, bookId);
    }

    /** unitKey is bookId + "%" + module: some file type of the unit is downloaded and unzipped. */
    public static boolean isUnitDownloaded(Context context, String unitKey) {
        int split = unitKey.indexOf('%');
        String prefix = unitKey.substring(0, split - 2) + unitKey.substring(split) + "#";
        try {
            List<DownloadInfo> rows = DbUtils.create(DBManager.getDaoConfig(context))
                    .findAll(Selector.from(DownloadInfo.class).where("fileName", "GLOB", prefix + "*")
                            .and("value", "=", SdkConfig.getInstance().getAppId()));
            if (rows != null) {
                for (DownloadInfo row : rows) {
                    if (row.getFileState() == FileState.UNZIPSUCCESS.value() && new File(row.getFileSavePath()).isDirectory()) {
                        return true;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isDownloaded(Context context, String unitKey) {
        return isUnitDownloaded(context, unitKey);
    }

    /** Asks the server for the user's rights on the book (8006 true = purchased); anything else is not purchased. */
    public static void checkModule(Context context, String bookId, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        BookAuthManager.checkOnlineAuth(context, bookId, new SystemListener() {
            @Override
            public void onMessage(final int code, final Object data) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(code == 8006 && Boolean.TRUE.equals(data), String.valueOf(data));
                    }
                });
            }

            @Override
            public void onUseModuleString(HashMap<String, String> modules, String useModuleString) {
            }
        });
    }

    /** The rights check, then for a purchased book the download of its base files. */
    public static void requestModule(final Context context, final String bookId, final Callback callback) {
        checkModule(context, bookId, new Callback() {
            @Override
            public void onResult(boolean purchased, String message) {
                if (purchased) {
                    new FlippedjxbFile(bookId).downloadFile(context, false);
                }
                callback.onResult(purchased, message);
            }
        });
    }
}
