package com.sybelio.jzt.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.sybelio.download.CacheManager;
import com.sybelio.jzt.AppConfig;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.net.URLEncoder;

/**
 * The app's URL helpers: query parameters, the common parameters every page gets, the answer
 * objects handed back to web pages, and opening another app.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The URL with the parameter set (an existing one of that name is replaced).
     */
    public static String addParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(key) != null) {
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                builder.appendQueryParameter(name, name.equals(key) ? value : uri.getQueryParameter(name));
            }
            return builder.build().toString();
        }
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        return base + (base.contains("?") ? "&" : "?") + encode(key) + "=" + encode(value) + fragment;
    }

    public static String addUrlParam(String url, String key, String value) {
        return addParam(url, key, value);
    }

    public static String getQueryParam(String url, String key, String value) {
        return addParam(url, key, value);
    }

    /**
     * The parameters every page request carries: app version, system, channel, device id.
     */
    public static String getCommonParams() {
        android.content.Context context = AppContextHolder.getContext();
        return "app_version=" + encode(StringUtils.getVersionName(context))
                + "&sys=android"
                + "&channel=" + encode(StringUtils.getMetaData(context, "UMENG_CHANNEL"))
                + "&uuid=" + encode(DeviceInfo.getInstance().getUuid());
    }

    public static String appendCommonParams(String url) {
        return appendPostParams(url, getCommonParams());
    }

    public static String appendPostParams(String url, String params) {
        if (StringUtils.isEmpty(params)) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        return base + (base.contains("?") ? "&" : "?") + params + fragment;
    }

    /**
     * A page's address as loaded: with a scheme and the common parameters.
     */
    public static String buildUrl(String url) {
        if (StringUtils.isEmpty(url) || url.startsWith("javascript:") || url.startsWith("file:")) {
            return url;
        }
        return appendCommonParams(StringUtils.formatUrl(url));
    }

    public static String formatUrl(String url) {
        return buildUrl(url);
    }

    public static String processUrl(String url) {
        return buildUrl(url);
    }

    /**
     * Init parameters for a page's script: the given JSON, or an empty object.
     */
    public static String formatParams(String params) {
        return StringUtils.isBlank(params) ? "{}" : params;
    }

    /**
     * The JSON answer handed back to a web page's call.
     */
    public static String buildResult(String callback, boolean success, String errorCode, String errorMessage, String data) {
        JsonObject result = new JsonObject();
        if (!StringUtils.isEmpty(callback)) {
            result.addProperty("callback", callback);
        }
        result.addProperty("success", success);
        result.addProperty("errorCode", errorCode);
        result.addProperty("errorMessage", errorMessage == null ? "" : errorMessage);
        result.addProperty("data", data == null ? "" : data);
        return result.toString();
    }

    public static String extractDomain(String url) {
        return StringUtils.getHost(url);
    }

    public static String getServerType() {
        return AppConfig.serverType;
    }

    public static boolean isAcceleratorClosed() {
        return PreferenceUtils.getBoolean("shared_preferences_set", "close_accelerator", false);
    }

    public static boolean clearCacheFiles() {
        return CacheManager.clearCache();
    }

    public static long getCacheSize() {
        return CacheManager.getCacheSize();
    }

    /**
     * Opens the other app when it is installed, otherwise its download page in the browser.
     */
    public static void openThirdApp(Activity activity, String packageName, String downloadUrl) {
        Intent launch = StringUtils.isEmpty(packageName) ? null
                : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else if (!StringUtils.isEmpty(downloadUrl)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        }
    }
}
