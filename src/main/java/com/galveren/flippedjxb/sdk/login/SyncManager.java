/*
 * Runs the start-up sequence for one book: an optional login check, then loading the book's
 * available modules, then permission, binding, version and notice requests, with each result
 * reported to the SystemListener registered for that book ID. NetUtils.getNetWorkType decides the
 * source: a non-zero type selects BookAuthManager and ApiRequests calls, 0 selects locally stored
 * values. Without a user ID, the later steps are replaced by messages 8006, 8005 and 8004 carrying
 * false.
 */
package com.galveren.flippedjxb.sdk.login;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import android.content.Context;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.Listener.UseModuleListener;
import com.galveren.flippedjxb.sdk.Listener.UserListener;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.db.FileVersionInfo;
import com.galveren.flippedjxb.sdk.download.ApiRequests;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.stats.ActiveUserStats;
import com.galveren.flippedjxb.sdk.stats.SpeechStatsUploader;
import com.galveren.flippedjxb.sdk.stats.StatsUploader;
import com.galveren.flippedjxb.utils.NetUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class SyncManager {

    Context context;
    DbUtils db;

    public SyncManager(Context context) {

        this.context = context;
        try {
            this.db = DbUtils.create(DBManager.getDaoConfig(context));
            // Only records in UNZIPSUCCESS are read, and of those only names containing "#", as in
            // keys of the form bookId%name#type.
            List<DownloadInfo> downloadInfos = db.findAll(Selector.from(DownloadInfo.class).where("fileState", "=", FileState.UNZIPSUCCESS.value()));
            if (downloadInfos != null)
                for (DownloadInfo info : downloadInfos) {
                    if (info.getFileName().contains("#"))
                        unzipped.put(info.getFileName(), true);
                }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run before the constructor body, so both maps already exist when the
     * constructor fills unzipped, even though they are declared below it.
     */
    HashMap<String, Boolean> unzipped = new HashMap<String, Boolean>();
    /**
     * One listener per book ID; a later startSync for the same ID replaces it, while a null
     * listener leaves any earlier one in place.
     */
    HashMap<String, SystemListener> listeners = new HashMap<String, SystemListener>();

    public void startSync(final String bookId, SystemListener listener) {
        if (listener != null)
            listeners.put(bookId, listener);
        //如果 用户已登录，成功后进行模块查询->设备绑定查询
        if (!TextUtils.isEmpty(UserManager.getUser().getThirdID()) && NetUtils.getNetWorkType(context) != 0) {
            // Reached only with a third-party ID and a non-zero network type; otherwise the book
            // loads straight away without a login check.
            loginUser(UserManager.getUser().getToken(), new UserListener() {
                @Override
                public void onMessage(int code, String message) {
                    // Only 8003 goes on to loadBook; 9003, 8007, 8001 and 9001 reach the listener
                    // unchanged, and any other code is reported as 8002, so the book is loaded
                    // only after 8003.
                    if (code == 8003) {
                        ActiveUserStats.reportActiveUser(context);
                        loadBook(bookId);
                    } else if (code == 9003) {
                        listeners.get(bookId).onMessage(code, message);
                    } else if (code == 8007) {
                        listeners.get(bookId).onMessage(code, message);
                    } else if (code == 8001) {
                        listeners.get(bookId).onMessage(code, message);
                    } else if (code == 9001) {
                        listeners.get(bookId).onMessage(9001, message);
                    } else {
                        logger.debug("[同步系统信息]用户登录失败:" + message);
                        listeners.get(bookId).onMessage(8002, message);
                    }
                }
            });
        } else {
            loadBook(bookId);
        }
        // The stats uploads run in the same call whether or not the login check was made.
        if (NetUtils.getNetWorkType(context) != 0) {
            SpeechStatsUploader.uploadSpeechStats(context);
            StatsUploader.upload(context);
            if (!TextUtils.isEmpty(UserManager.getUser().getUserID()))
                ActiveUserStats.reportActiveUser(context);
        }
    }

    final void loadBook(final String bookId) {
        loadModules(bookId, new UseModuleListener() {
            @Override
            public void onUseModuleString(LinkedHashMap<String, String> map, String bookVersion) {
                listeners.get(bookId).onUseModuleString(map, bookVersion);
                // With a user ID, four requests follow in this order: online permission, device
                // binding, offline version and unread notices, each reporting through its own
                // callback.
                if (!TextUtils.isEmpty(UserManager.getUser().getUserID())) {
                    syncModules(bookId);
                    checkBinding(bookId);
                    logger.debug("检查更新");
                    fetchUser(bookId, bookVersion);
                    fetchUnits(bookId);
                } else {
                    logger.debug("[同步系统信息]用户未登陆，游客模式");
                    listeners.get(bookId).onMessage(8006, false);
                    listeners.get(bookId).onMessage(8005, false);
                    listeners.get(bookId).onMessage(8004, false);
                }
            }

            @Override
            public void onError(int code, String msg) {
                logger.debug("[同步系统信息]可用单元信息查询出错，暂停所有权限查询，用户返回");
                listeners.get(bookId).onMessage(code, msg);
            }
        });
    }

    private void loadModules(String bookId, UseModuleListener listener) {
        if (NetUtils.getNetWorkType(context) != 0)
            BookAuthManager.fetchUseModules(context, bookId, listener);
        else
            BookAuthManager.loadModuleStrings(context, bookId, listener);
    }

    final void syncModules(String bookId) {
        if (NetUtils.getNetWorkType(context) != 0)
            BookAuthManager.checkOnlineAuth(context, bookId, listeners.get(bookId));
        else
            listeners.get(bookId).onMessage(8006, BookAuthManager.hasLocalBookPermission(context, bookId));
    }

    final void checkBinding(String bookId) {
        if (NetUtils.getNetWorkType(context) != 0)
            BookAuthManager.bindDevice(context, listeners.get(bookId));
        else
            listeners.get(bookId).onMessage(8005,  UserManager.getUser().isBing());
    }

    final void fetchUnits(String bookId) {
        ApiRequests.getUnreadNotice(new UnreadMessageCallback(this, bookId));
    }

    public void checkBookExists(String bookId) {
        try {
            // A book with no FileVersionInfo rows is reported as 8004 with false; when rows exist,
            // nothing is sent.
            long count = db.count(Selector.from(FileVersionInfo.class).where("bookID", "=", bookId));
            if (count == 0)
                listeners.get(bookId).onMessage(8004, false);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void fetchUser(String bookId, String bookVersion) {
        ApiRequests.getOfflineVersion(UserManager.getUser().getUserID(), bookId, new BookDownloadCallback(this, bookVersion, bookId));
    }

    static Logger logger = Logger.getLogger(SyncManager.class);

    public void loginUser(String token, UserListener listener) {
        // The token goes first and an empty string second; LoginCallback hands the outcome to
        // listener, whose code startSync uses to choose the next step.
        ApiRequests.checkSdkPermission(token, "", new LoginCallback(this, listener));
    }
}
