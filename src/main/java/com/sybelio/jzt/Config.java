package com.sybelio.jzt;

/**
 * Older names of the app's addresses; each reads AppConfig.
 */
public class Config {

    public static String BASE_URL = AppConfig.BASE_URL;
    public static String YR_SMBLOG_HOST = AppConfig.API_HOST;
    public static String SERVER_TYPE = AppConfig.serverType;
    /** Address prefixes of the QR codes that sign a web page in. */
    public static String SCAN_LOGIN_URL_PRIMARY = AppConfig.apiBaseUrl + "/qrcode/login";
    public static String SCAN_LOGIN_URL_SECONDARY = AppConfig.webBaseUrl + "/qrcode/login";

    public static boolean isEnvSwitchOn() {
        return AppConfig.isEnvSwitchOn();
    }
}
