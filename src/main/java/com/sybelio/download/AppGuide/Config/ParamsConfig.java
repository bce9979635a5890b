package com.sybelio.download.AppGuide.Config;

/**
 * What the companion-app download promo asks about: the app to offer (its package and names),
 * the channel, the user, the product, the download-info URL, and an optional dialog text that
 * replaces the server's.
 */
public final class ParamsConfig {

    private static String packageName;
    private static String appName;
    private static String targetAppName;
    private static String channel;
    private static String uid;
    private static String productId;
    private static String infoUrl;
    private static String dialogMessage;

    private ParamsConfig() {
    }

    public static void initAppParams(String packageName, String appName, String targetAppName, String channel,
            String uid, String productId, String infoUrl) {
        ParamsConfig.packageName = packageName;
        ParamsConfig.appName = appName;
        ParamsConfig.targetAppName = targetAppName;
        ParamsConfig.channel = channel;
        ParamsConfig.uid = uid;
        ParamsConfig.productId = productId;
        ParamsConfig.infoUrl = infoUrl;
    }

    public static void initAppDilaogInfo(String message) {
        dialogMessage = message;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getTargetAppName() {
        return targetAppName;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getUid() {
        return uid;
    }

    public static String getProductId() {
        return productId;
    }

    public static String getInfoUrl() {
        return infoUrl;
    }

    public static String getDialogMessage() {
        return dialogMessage;
    }
}
