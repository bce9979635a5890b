package com.sybelio.library.engine.score;

import com.sybelio.config.AppConfig;

/**
 * Where recordings are scored: the API server's voice scoring path, over https unless useHttp()
 * switched this one upload to http (useHttps() switches back afterwards).
 */
public class ScoreRequestConfig {

    public static final String SCORE_PATH = "/v1/voice/score.vpage";

    private static boolean http = false;

    public static boolean isHttp() {
        return http;
    }

    public static void useHttp() {
        http = true;
    }

    public static void useHttps() {
        http = false;
    }

    public static String getScoreUrl() {
        String url = AppConfig.getBaseApiUrl() + SCORE_PATH;
        return http ? url.replaceFirst("^https://", "http://") : url;
    }
}
