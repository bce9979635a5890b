package com.galveren.flippedjxb.sdk.stats;

import android.content.Context;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.FlippedJxbRecord;
import com.galveren.flippedjxb.sdk.Help.CacheHelp;
import com.galveren.flippedjxb.sdk.download.ApiRequests;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用时长统计上传: sends the module screens' time records (FlippedJxbRecord) and drops the sent
 * ones once the server took them; records added meanwhile stay for the next upload.
 */
public class StatsUploader {
    public static void upload(Context context) {
        final String records = CacheHelp.getmAcache().getAsString(FlippedJxbRecord.RECORDS);
        if (TextUtils.isEmpty(records) || "[]".equals(records)) {
            return;
        }
        ApiRequests.uploadRecords(records, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    if (new JSONObject(responseInfo.result).getBoolean("success")) {
                        synchronized (FlippedJxbRecord.class) {
                            // The records are only ever added at the end, so the first ones are the sent ones.
                            JSONArray now = new JSONArray(CacheHelp.getmAcache().getAsString(FlippedJxbRecord.RECORDS));
                            JSONArray rest = new JSONArray();
                            for (int i = new JSONArray(records).length(); i < now.length(); i++) {
                                rest.put(now.get(i));
                            }
                            CacheHelp.getmAcache().put(FlippedJxbRecord.RECORDS, rest.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}
