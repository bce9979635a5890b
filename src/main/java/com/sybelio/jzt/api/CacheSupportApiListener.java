package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.database.ApiCacheStore;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Method;

/**
 * 支持缓存API监听
 * 
 * 
 */
public abstract class CacheSupportApiListener<T extends BaseApiResponse> implements ResponseCallback<T> {
    private String cacheKey;
    private Class dataClass;

    /**
     * classT must declare a public static parseRawData(String), which onFailure calls by reflection
     * to rebuild a response from the cached body.
     */
    public CacheSupportApiListener(String cacheKey, Class<T> classT) {
        this.cacheKey = cacheKey;
        this.dataClass = classT;
    }

    /** Called by RequestManager with a fresh answer: keeps its body, then hands it to onSuccess. */
    public void onResponse(T response) {
        // Written before onSuccess, so the body stays cached even if onSuccess throws.
        ApiCacheStore.getInstance(1).put(cacheKey,
                response.getRawData());
        onSuccess(response);

    }

    @Override
    public void onFailure(int status, String errorMsg) {
        String cache = ApiCacheStore.getInstance(1).get(
                cacheKey);
        if (!StringUtils.isEmpty(cache)) {
            Logger.debug("CacheSupportApiListener", "读取缓存：："+cache);

            try {
                Method method = dataClass.getMethod("parseRawData", String.class);
                // Static method, so the target is null. A missing method or a failing call gives
                // onCacheResult a null result.
                BaseApiResponse result = (BaseApiResponse) method.invoke(null, cache);

                onCacheResult((T) result, status, errorMsg);
            } catch (Exception e) {
                e.printStackTrace();
                onCacheResult(null, status, errorMsg);
            }
        } else {
            onCacheResult(null, status, errorMsg);
        }
    }

    public abstract void onCacheResult(T result, int errorCode, String errorMessage);

    public abstract void onSuccess(T result);
}
