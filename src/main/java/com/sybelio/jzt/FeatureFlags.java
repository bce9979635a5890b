package com.sybelio.jzt;

/**
 * Switches of optional features. COOKIE_HOST is the host whose cookies the student app's
 * registration hands back: the app's own server.
 */
public class FeatureFlags {
    public static final String COOKIE_HOST = AppConfig.API_BASE_URL;

    /** The themed login layout is off. */
    public static boolean isEnabled() {
        return false;
    }
}
