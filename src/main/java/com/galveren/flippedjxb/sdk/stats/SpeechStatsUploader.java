/*
 * Uploads speech usage counters. It reads this app's SpeechTj rows older than a cutoff, packs
 * their counts, timestamp and user id into a JSON array, and posts the array through ApiRequests.
 * The same cutoff is handed to SpeechStatsCallback, which deletes rows matching the same app id
 * and cutoff once the server confirms, so a failed request loses no records.
 */
package com.galveren.flippedjxb.sdk.stats;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.download.ApiRequests;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.db.SpeechTj;

import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音统计记录上传
 */
public class SpeechStatsUploader {
    static Logger logger = Logger.getLogger(SpeechStatsUploader.class);
    /**
     * Shared with SpeechStatsCallback, which deletes through it, so uploadSpeechStats must have
     * set it before a reply arrives.
     */
    static DbUtils db;

    public static void uploadSpeechStats(Context context) {
        db = DbUtils.create(DBManager.getDaoConfig(context));
        try {
            // 只上传一小时以前的记录
            long before = System.currentTimeMillis() - 3600000L;
            // 3600000 ms is 60 × 60 × 1000; if now is 10:00, rows stamped before 09:00 are picked.
            List<SpeechTj> list = db.findAll(Selector.from(SpeechTj.class).where("appId", "=", SdkConfig.getInstance().getAppId())
                    .and("xunfeiTimestamp", "<", before));
            // With nothing old enough, the method returns before any request is sent, so the
            // callback and its delete do not run.
            if (list == null || list.isEmpty()) {
                logger.debug("[语音统计]没有可上传记录");
                return;
            }
            JSONArray jsonArray = new JSONArray();
            for (SpeechTj speechTj : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requestFrequency", speechTj.getRequestFrequency());
                jsonObject.put("xunfeiTimestamp", speechTj.getXunfeiTimestamp());
                jsonObject.put("failFrequency", speechTj.getFailFrequency());
                jsonObject.put("successFrequency", speechTj.getSuccessFrequency());
                jsonObject.put("userId", speechTj.getUserId());
                jsonArray.put(jsonObject);
            }
            logger.debug("" + jsonArray.toString());
            // Passing the cutoff instead of reading the clock again keeps the delete range the
            // same as the queried range.
            ApiRequests.uploadXunfei(jsonArray.toString(), new SpeechStatsCallback(before));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
