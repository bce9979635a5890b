package com.sybelio.config;

/**
 * Constants shared by the framework's modules.
 */
public class AppConstants {

    /** Scheme of the app's own web pages (cookies are set for it). */
    public static final String URL_SCHEME = "https";
}
