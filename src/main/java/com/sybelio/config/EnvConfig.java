package com.sybelio.config;

/**
 * The server environment the app talks to: "online", "test", "staging" or "private".
 */
public class EnvConfig {

    public static String getEnvironment() {
        return AppConfig.getServerType();
    }
}
