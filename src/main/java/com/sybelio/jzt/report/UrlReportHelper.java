package com.sybelio.jzt.report;

import android.content.Context;

import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.StringUtils;

/**
 * Records which web page a page-stack web app (homework, out-of-class) opens, through the app's
 * statistics log.
 */
public class UrlReportHelper {

    public static void reportUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            StatisticsLogger.logEvent("webview", "open_url", url);
        }
    }
}
