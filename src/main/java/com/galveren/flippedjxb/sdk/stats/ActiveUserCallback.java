/*
 * Handles the reply to the active-user upload started in ActiveUserStats. When the server's JSON
 * reports success, it stores the current time in the cache under the user id, which
 * reportActiveUser reads to skip further reports that day. A failed request leaves the cache
 * unchanged, so the next report call uploads again.
 */
package com.galveren.flippedjxb.sdk.stats;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galveren.flippedjxb.utils.ACache;

import org.json.JSONObject;

final class ActiveUserCallback extends RequestCallBack<String> {
    final ACache cache;
    final String userId;

    ActiveUserCallback(ACache aCache, String userId) {
        this.cache = aCache;
        this.userId = userId;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);

            if (jsonObject.getBoolean("success")) {
                ActiveUserStats.logger.debug("[活跃用户成功] 统计成功时间:" + System.currentTimeMillis());
                cache.put(userId, System.currentTimeMillis() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ActiveUserStats.logger.debug("[活跃用户异常]" + e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String s) {

    }
}
