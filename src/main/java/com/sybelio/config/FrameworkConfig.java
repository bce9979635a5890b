package com.sybelio.config;

/**
 * Hands the app's key, name, API address and server type to the framework (config.AppConfig).
 */
public class FrameworkConfig {

    public static void setConfig(String appKey, String clientName, String baseUrl, String serverType) {
        AppConfig.appKey = appKey;
        AppConfig.clientName = clientName;
        AppConfig.baseUrl = baseUrl;
        AppConfig.serverType = serverType;
    }
}
