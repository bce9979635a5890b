/*
 * Computes and checks the sign of the read-history row by handing the licence date, book id and
 * phone number to SignUtils, and checks a book's local cache. checkCache reads two tables from the
 * SDK's database on the calling thread. It then posts one Runnable to the main looper, which
 * reports each unit whose unpacked folder is gone and then hands over the unit-to-version map.
 * Whatever was gathered before a database error is still posted.
 */
package com.galveren.flippedjxb.verify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galveren.flippedjxb.listener.ReadDataListener;
import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.db.FileVersionInfo;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.download.SignUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reader's checks of its local data: the sign of its read-history row (SignUtils over the
 * licence date, book and phone), and the book's units: a unit recorded as unpacked whose folder is
 * gone is reported missing; then the newest version known for each unit (from the update check's
 * records) goes to the pages.
 */
public class SignChecker {

    /**
     * Takes the same three values, in the same order, that verifySign is given; the result is
     * whatever SignUtils.computeSign returns.
     */
    public String createSign(String lostDate, String bookId, String phoneNum) {
        return SignUtils.computeSign(lostDate, bookId, phoneNum);
    }

    /**
     * The whole comparison is done by SignUtils.verifySign; this class keeps no state of its own.
     */
    public boolean verifySign(String lostDate, String bookId, String phoneNum, String sign) {
        return SignUtils.verifySign(lostDate, bookId, phoneNum, sign);
    }

    public void checkCache(Context context, String unitDir, final String bookId, final ReadDataListener listener) {
        final Map<String, String> versions = new HashMap<>();
        List<String> missing = new ArrayList<>();
        try {
            DbUtils db = DbUtils.create(DBManager.getDaoConfig(context));
            // Matches rows of this app id whose file name starts with bookId minus its last two
            // characters: a bookId of "ABC123" gives the pattern "ABC1%%". bookId needs at least
            // two characters, or substring throws.
            List<DownloadInfo> rows = db.findAll(Selector.from(DownloadInfo.class)
                    .where("fileName", "LIKE", bookId.substring(0, bookId.length() - 2) + "%%")
                    .and("value", "=", SdkConfig.getInstance().getAppId()));
            if (rows != null) {
                for (DownloadInfo row : rows) {
                    // Only rows recorded as unpacked are checked; a save path that is missing or
                    // is a plain file counts as gone.
                    if (row.getFileState() == FileState.UNZIPSUCCESS.value() && !new File(row.getFileSavePath()).isDirectory()) {
                        String name = row.getFileName();
                        // The unit is the text between the first '%' and the last '#': "x%Unit
                        // 1#2" gives "Unit 1". A name without both marks in that order makes
                        // substring throw, and the DbException catch does not handle that.
                        missing.add(name.substring(name.indexOf('%') + 1, name.lastIndexOf('#')));
                    }
                }
            }
            List<FileVersionInfo> newer = db.findAll(Selector.from(FileVersionInfo.class).where("bookID", "=", bookId));
            if (newer != null) {
                for (FileVersionInfo version : newer) {
                    // Keyed by module name, so a later row for the same module replaces an earlier
                    // one.
                    versions.put(version.getModuleName(), version.getVersion());
                }
            }
        } catch (DbException e) {
            // A database failure is only logged, and the listener is still called.
            e.printStackTrace();
        }
        final List<String> units = missing;
        // The callbacks run on the main thread, so the listener may touch views; each missing unit
        // is reported before the version map arrives.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String unit : units) {
                    listener.onUnitResourceChecked(unit, true);
                }
                listener.onPageDataLoaded(versions);
            }
        });
    }
}
