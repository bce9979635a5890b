package com.galveren.flippedjxb.sdk.stats;

import com.c.a.c.c.WhereBuilder;
import com.c.a.d.HttpException;
import com.c.a.e.ResponseInfo;
import com.c.a.e.a.RequestCallBack;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.db.SpeechTj;

import org.json.JSONObject;

final class SpeechStatsCallback extends RequestCallBack<String> {
    SpeechStatsCallback() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            if (new JSONObject(responseInfo.result).getBoolean("success")) {
                SpeechStatsUploader.db.delete(SpeechTj.class, WhereBuilder.b("appId", "=", SdkConfig.getInstance().getAppId()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            SpeechStatsUploader.logger.d("" + ex.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String str) {

    }
}
