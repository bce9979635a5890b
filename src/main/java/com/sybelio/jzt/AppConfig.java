package com.sybelio.jzt;

/**
 * The app's server addresses and build switches, under the names its callers use. The server is
 * chosen by type (an index of R.array.server_setting: 0 online, 1 test, 2 staging, 3 a private
 * address kept in the preference "private_user_ip"); when the setting {@code jzt.server} is given
 * (the start command and the tests point it at the stand-in server), every address is that one.
 */
public class AppConfig {

    public static final String SERVER_PROPERTY = "jzt.server";

    public static final String appName = "17Parent";
    public static final String APP_NAME = appName;
    public static final String APP_KEY = appName;

    /** Log switch: console and crash writers are added when on. */
    public static boolean logSwitch = false;
    /** Shows the hidden server switch (settings, login page). */
    private static boolean envSwitchOn = false;
    public static boolean isPreview = false;

    public static int serverTypeIndex = 0;
    /** "online", "test", "staging" or "private". */
    public static String serverType = "online";
    public static String pushEnvironment = "online";

    public static String serverUrl;
    public static String apiBaseUrl;
    public static String API_BASE_URL;
    public static String API_HOST;
    public static String baseUrl;
    public static String BASE_URL;
    public static String BASE_URL_XWALK;
    public static String BASE_URL_WEBVIEW;
    public static String webBaseUrl;
    public static String WEB_BASE_URL;
    public static String alertLogUrl;

    static {
        setServerType(0);
    }

    /**
     * Points every address at the server of the given type (an index of R.array.server_setting).
     */
    public static void setServerType(int type) {
        serverTypeIndex = type;
        String api;
        String web;
        switch (type) {
            case 1:
                serverType = "test";
                api = "https://www.test.study-app.example";
                web = "https://web.test.study-app.example";
                break;
            case 2:
                serverType = "staging";
                api = "https://www.staging.study-app.example";
                web = "https://web.staging.study-app.example";
                break;
            case 3:
                serverType = "private";
                api = privateAddress();
                web = api;
                break;
            default:
                serverType = "online";
                api = "https://www.study-app.example";
                web = "https://web.study-app.example";
                break;
        }
        String setting = System.getProperty(SERVER_PROPERTY);
        if (setting != null && setting.length() > 0) {
            api = setting;
            web = setting;
        }
        pushEnvironment = serverType;
        serverUrl = api;
        apiBaseUrl = api;
        API_BASE_URL = api;
        API_HOST = api;
        baseUrl = web;
        BASE_URL = web;
        BASE_URL_XWALK = web;
        BASE_URL_WEBVIEW = web;
        webBaseUrl = web;
        WEB_BASE_URL = web;
        alertLogUrl = api + "/log";
        com.sybelio.config.FrameworkConfig.setConfig(appName, com.sybelio.config.AppConfig.getClientName(), apiBaseUrl, serverType);
    }

    private static String privateAddress() {
        String ip = com.sybelio.utils.PreferenceUtils.getString("shared_preferences_set", "private_user_ip", "");
        if (ip == null || ip.length() == 0) {
            return "https://www.test.study-app.example";
        }
        return ip.startsWith("http") ? ip : "http://" + ip;
    }

    public static boolean isTestServer() {
        return "test".equals(serverType) || "private".equals(serverType);
    }

    public static boolean isTestEnvironment() {
        return "test".equals(serverType);
    }

    public static boolean isEnvSwitchOn() {
        return envSwitchOn;
    }

    public static boolean isDebug() {
        return logSwitch;
    }

    public static boolean isDebugMode() {
        return logSwitch;
    }

    /** The system WebView is used (Crosswalk is not shipped). */
    public static boolean isUseSystemCore() {
        return true;
    }

    public static boolean isNewKernel() {
        return false;
    }
}
