/*
 * Handles the reply to a speech-statistics upload. When the JSON reports success, it deletes this
 * app's SpeechTj rows older than the cutoff the upload used, through the DbUtils handle that
 * SpeechStatsUploader stored. Rows stamped at or after the cutoff survive. A failed request
 * deletes nothing, so the same rows are sent again on the next upload.
 */
package com.galveren.flippedjxb.sdk.stats;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.db.SpeechTj;

import org.json.JSONObject;

final class SpeechStatsCallback extends RequestCallBack<String> {
    private final long before;

    SpeechStatsCallback(long before) {
        this.before = before;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            if (new JSONObject(responseInfo.result).getBoolean("success")) {
                SpeechStatsUploader.db.delete(SpeechTj.class, WhereBuilder.b("appId", "=", SdkConfig.getInstance().getAppId()).and("xunfeiTimestamp", "<", before));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            SpeechStatsUploader.logger.debug("" + ex.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String str) {

    }
}
