package com.sybelio.config;

/**
 * The framework's view of the app: its key, client name, API address and server type, as the app
 * hands them to FrameworkConfig.setConfig (and BuildConfigHelper.init for the key).
 */
public class AppConfig {

    static String appKey = "";
    static String clientName = "";
    static String baseUrl = "";
    static String serverType = "online";
    static String schoolStage = "PRIMARY_SCHOOL";

    public static String getAppKey() {
        return appKey;
    }

    public static String getClientName() {
        return clientName;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getBaseApiUrl() {
        return baseUrl;
    }

    /** The chosen child's school stage (ktwelve), e.g. PRIMARY_SCHOOL, as the app hands it in. */
    public static String getSchoolStage() {
        return schoolStage;
    }

    public static String getServerType() {
        return serverType;
    }

    public static boolean isDebug() {
        return !"online".equals(serverType);
    }

    /** Added to the web views' user agent so that pages know the app. */
    public static String getUserAgentTag() {
        return appKey + "/" + clientName;
    }
}
