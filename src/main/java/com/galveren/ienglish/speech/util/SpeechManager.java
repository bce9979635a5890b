package com.galveren.ienglish.speech.util;

import android.content.Context;

import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.db.SpeechTj;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

/**
 * Counts the speech scorings of the current user for the SDK's statistics (SpeechTj rows, one per
 * app, user and hour, which the SDK's sync uploads an hour later): prepare counts a request,
 * notifySuccess and notifyFailure its outcome.
 */
public class SpeechManager {
    private static final long HOUR = 3600000L;
    private static SpeechManager instance;

    private final Context context;

    private SpeechManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SpeechManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechManager(context);
        }
        return instance;
    }

    public void prepare() {
        count(1, 0, 0);
    }

    public void notifySuccess() {
        count(0, 0, 1);
    }

    public void notifyFailure() {
        count(0, 1, 0);
    }

    /** The next getInstance makes a new counter (for the user signed in then). */
    public void release() {
        synchronized (SpeechManager.class) {
            instance = null;
        }
    }

    private synchronized void count(int request, int fail, int success) {
        try {
            String userId = SDKClient.getService(SdkService.class).getUser(context).getUserID();
            String appId = SdkConfig.getInstance().getAppId();
            long hour = System.currentTimeMillis() / HOUR * HOUR;
            DbUtils db = DbUtils.create(DBManager.getDaoConfig(context));
            db.createTableIfNotExist(SpeechTj.class);
            SpeechTj row = db.findFirst(Selector.from(SpeechTj.class).where("appId", "=", appId)
                    .and("userId", "=", userId).and("xunfeiTimestamp", "=", hour));
            if (row == null) {
                row = new SpeechTj();
                row.setAppId(appId);
                row.setUserId(userId);
                row.setXunfeiTimestamp(hour);
            }
            row.setRequestFrequency(row.getRequestFrequency() + request);
            row.setFailFrequency(row.getFailFrequency() + fail);
            row.setSuccessFrequency(row.getSuccessFrequency() + success);
            db.saveOrUpdate(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
