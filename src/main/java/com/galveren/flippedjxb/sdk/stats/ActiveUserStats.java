/*
 * Reports the current user as active, skipping the upload when the cache shows a confirmed report
 * earlier on the same calendar day. ACache holds the last confirmed time per user id.
 * ActiveUserCallback writes that time only after the server confirms, so the day check here and
 * the write there together decide whether a request is sent.
 */
package com.galveren.flippedjxb.sdk.stats;

import android.content.Context;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.download.ApiRequests;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.ACache;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 统计活跃用户上报
 */
public class ActiveUserStats {
    // 日志
    static Logger logger = Logger.getLogger(SpeechStatsUploader.class);

    public static void reportActiveUser(final Context context) {
        try {
            ACache aCache = ACache.get(context);
            String userId = SDKClient.getService(SdkService.class).getUser(context).getUserID();
            logger.debug("[活跃用户统计]：]userid：" + SDKClient.getService(SdkService.class).getUser(context).getUserID());
            if (!TextUtils.isEmpty(userId)) {
                String cacheTime = aCache.getAsString(userId);
                // A missing or unparsable cache value becomes 0, the epoch, which falls on a
                // different day than now, so the upload goes ahead.
                long cacheTimeMs = 0L;
                if (TextUtils.isEmpty(cacheTime)) {
                    cacheTimeMs = 0l;
                } else {
                    try {
                        cacheTimeMs = Long.parseLong(cacheTime);
                    } catch (Exception e) {
                        cacheTimeMs = 0l;
                    }
                }

                if (!isSameDay(cacheTimeMs)) {
                    // The user id is sent as a one-element JSON array, for example ["u1"].
                    ApiRequests.uploadActive("[\"" + userId + "\"]", new ActiveUserCallback(aCache, userId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isSameDay(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Compares yyyy-MM-dd strings in the default time zone, so 23:59 and 00:01 of the next day
        // count as different days.
        return sdf.format(new Date(time)).toString().equals(sdf.format(new Date()).toString());
    }
}
