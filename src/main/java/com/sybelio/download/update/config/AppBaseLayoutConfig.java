package com.sybelio.download.update.config;

import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.NativeUtil;

import java.io.File;
import java.util.Map;

/**
 * What the upgrade check sends and needs: the upgrade URL, product id, app key, main screen and
 * name (set at start), the user's parameters and login state, and the installed APK's MD5.
 */
public final class AppBaseLayoutConfig {

    private static String upgradeUrl;
    private static String productId;
    private static String appKey;
    private static Class<?> mainClass;
    private static String appName;
    private static Map<String, String> userParams;
    private static boolean appIsLogin;
    private static String apkMd5;

    private AppBaseLayoutConfig() {
    }

    public static void initAppParams(String upgradeUrl, String productId, String appKey,
            Map<String, String> userParams, Class<?> mainClass, String appName) {
        AppBaseLayoutConfig.upgradeUrl = upgradeUrl;
        AppBaseLayoutConfig.productId = productId;
        AppBaseLayoutConfig.appKey = appKey;
        AppBaseLayoutConfig.userParams = userParams;
        AppBaseLayoutConfig.mainClass = mainClass;
        AppBaseLayoutConfig.appName = appName;
    }

    /**
     * The user's parameters for the upgrade check; with send false they are not sent.
     */
    public static void initUserParams(Map<String, String> params, boolean send) {
        userParams = send ? params : null;
    }

    public static Map<String, String> getUserInfoParams() {
        return userParams;
    }

    public static void setAppIsLogin(boolean isLogin) {
        appIsLogin = isLogin;
    }

    public static boolean isAppLogin() {
        return appIsLogin;
    }

    public static String getUpgradeUrl() {
        return upgradeUrl;
    }

    public static String getProductId() {
        return productId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static Class<?> getMainClass() {
        return mainClass;
    }

    public static String getAppName() {
        return appName;
    }

    /**
     * MD5 of the installed APK, worked out once (it reads the whole file: call it off the main
     * thread first).
     */
    public static synchronized String getApkMD5() {
        if (apkMd5 == null && AppContextHolder.getContext() != null) {
            String md5 = NativeUtil.fileMd5(new File(AppContextHolder.getContext().getPackageCodePath()));
            apkMd5 = md5 == null ? "" : md5;
        }
        return apkMd5;
    }
}
