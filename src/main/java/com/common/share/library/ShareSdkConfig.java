package com.common.share.library;

import android.content.Context;

/**
 * Settings of the share library: the application context and the WeChat and QQ app keys it shares
 * with (AppInitializer sets them at start; the given keys are blank).
 */
public class ShareSdkConfig {
    private static Context context;
    private static String weChatAppId;
    private static String weChatSecret;
    private static String qqAppId;
    private static String qqAppKey;

    public static void init(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static void setWeChatConfig(String appId, String secret) {
        weChatAppId = appId;
        weChatSecret = secret;
    }

    public static void setQQConfig(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }
}
