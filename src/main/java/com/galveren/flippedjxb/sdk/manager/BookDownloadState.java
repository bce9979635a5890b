package com.galveren.flippedjxb.sdk.manager;

import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.db.FlippedjxbUser;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/** The downloads the SDK recorded for this app (null when its records can't be read) and the user read back from AppSession.getUserInfo(). */
public class BookDownloadState {
    /** The SDK's database is set up by its first use with a context (openBook's download check, the reader's getUseModule) before this runs. */
    public static List<DownloadInfo> getDownloads(String phoneNum) {
        try {
            DbUtils db = DbUtils.create(DBManager.getDaoConfig(null));
            List<DownloadInfo> list = db.findAll(Selector.from(DownloadInfo.class)
                    .where("value", "=", SdkConfig.getInstance().getAppId()));
            return list == null ? new ArrayList<DownloadInfo>() : list;
        } catch (DbException | RuntimeException e) {
            return null;
        }
    }

    public static FlippedjxbUser parse(String userInfo) {
        return new Gson().fromJson(userInfo, FlippedjxbUser.class);
    }
}
