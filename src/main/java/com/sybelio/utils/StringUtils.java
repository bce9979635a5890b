/*
 * Stateless static helpers for text checks, null-safe equality, hashing and cache keys, JavaScript
 * quoting, URL normalising, dp and sp to pixels, package and device queries, and content URI
 * paths. Many public methods are aliases that only delegate to one implementation (isEqual,
 * buildCacheKey, dpToPx, getVersionName, getPathFromUri and others), so a behaviour change belongs
 * in the target method and reaches every alias. Most methods that query the platform catch
 * failures and return a fallback such as null, "" or a default value instead of throwing. No state
 * is kept between calls.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.TypedValue;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text, URL, unit and app-info helpers shared by every screen.
 */
public final class StringUtils {

    private StringUtils() {
    }

    // ---- text ----

    public static boolean isEmpty(CharSequence text) {
        // No trimming: " " is not empty here; isBlank covers whitespace.
        return text == null || text.length() == 0;
    }

    public static boolean isStringEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // trim removes all characters up to U+0020, so "\t\n " counts as blank; any CharSequence
        // is turned into a String first.
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /**
     * A body worth parsing: not empty and not the text "null".
     */
    public static boolean isValid(String text) {
        // The check is case-insensitive after trimming, so " NULL " and "Null" are both rejected,
        // while "nul" passes.
        return !isBlank(text) && !"null".equalsIgnoreCase(text.trim());
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyArray(Object[] array) {
        return isEmpty(array);
    }

    /**
     * Null-safe equality; two nulls are equal.
     */
    public static boolean isEqual(Object a, Object b) {
        // The result follows a's own equals, so isEqual(1, 1L) is false, because an Integer only
        // equals another Integer.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * One of five aliases of isEqual, with isEquals, equalsValue, isStringEquals and isSame; this
     * static equals takes two objects and does not override Object.equals.
     */
    public static boolean equals(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isEquals(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean equalsValue(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isStringEquals(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSame(Object a, Object b) {
        return isEqual(a, b);
    }

    /**
     * The object's text; "" for null.
     */
    public static String valueOf(Object value) {
        // String.valueOf would give "null" for a null reference; this gives "" instead.
        return value == null ? "" : String.valueOf(value);
    }

    public static String toStringValue(Object value) {
        return valueOf(value);
    }

    public static String md5(String text) {
        return NativeUtil.md5(text);
    }

    /**
     * MD5 of the file at the path; null when it can't be read.
     */
    public static String getMd5(String path) {
        // A null path returns null without calling NativeUtil.
        return path == null ? null : NativeUtil.fileMd5(new File(path));
    }

    public static boolean checkFileMd5(String path, String md5) {
        // False when the expected hash is null or empty; the comparison ignores case, so an
        // upper-case hex string matches a lower-case one.
        return !isEmpty(md5) && md5.equalsIgnoreCase(NativeUtil.fileMd5(path == null ? null : new File(path)));
    }

    /**
     * A stable key for cached data: the MD5 of the given text.
     */
    public static String buildCacheKey(String text) {
        // The same text always yields the same key, so equal URLs or queries share one cache
        // entry.
        return md5(text);
    }

    public static String buildUrl(String text) {
        // Like buildCacheKey, this returns the hash of the text, and getAbsoluteUrl, buildKey and
        // toKey do the same; no URL is built.
        return buildCacheKey(text);
    }

    public static String getAbsoluteUrl(String text) {
        return buildCacheKey(text);
    }

    public static String buildKey(String text) {
        return buildCacheKey(text);
    }

    public static String toKey(String text) {
        return buildCacheKey(text);
    }

    /**
     * The text as a double-quoted string literal for JavaScript or JSON.
     */
    public static String quoteJsString(String text) {
        if (text == null) {
            // Null gives an empty literal, so a caller can always splice the result into a script.
            return "\"\"";
        }
        // Capacity covers the text plus its two quotes; each escape grows the builder beyond that.
        StringBuilder sb = new StringBuilder(text.length() + 2).append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Example: the text a"b followed by a newline becomes "a\"b\n" with the quotes
            // included; other characters, non-ASCII ones included, pass through unchanged.
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                // U+2028 and U+2029 end a line inside a JavaScript string literal in older
                // engines, so left raw they would break the generated script.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    public static String quote(String text) {
        return quoteJsString(text);
    }

    /**
     * A JavaScript argument: JSON objects and arrays pass as they are, other text is quoted.
     */
    public static String toJsParam(String text) {
        // Null is treated as "" for the JSON test, and only the trimmed copy is tested.
        String t = text == null ? "" : text.trim();
        // Only text bounded by braces or brackets is tried as JSON; "123", "true" or "abc" go
        // straight to quoting, so they reach the script as strings.
        if ((t.startsWith("{") && t.endsWith("}")) || (t.startsWith("[") && t.endsWith("]"))) {
            try {
                JsonReader reader = new JsonReader(new StringReader(t));
                // skipValue consumes exactly one complete value; END_DOCUMENT afterwards shows
                // nothing follows it, so "{} {}" or "[1]]" fall through and are quoted.
                reader.skipValue();
                if (reader.peek() == JsonToken.END_DOCUMENT) {
                    return t;
                }
            } catch (Exception e) {
                // not strict JSON: quoted below
            }
        }
        // The untrimmed text is quoted, so surrounding whitespace stays inside the literal.
        return quoteJsString(text);
    }

    public static String getCurrentTime() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; the
        // 24-hour pattern gives, for example, 14:05.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    // ---- URLs ----

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean checkUrl(String url) {
        return isHttpUrl(url);
    }

    public static boolean processUrl(String url) {
        return isHttpUrl(url);
    }

    /**
     * Adds http:// to an address that has no scheme.
     */
    public static String formatUrl(String url) {
        if (isEmpty(url) || url.contains("://") || url.startsWith("javascript:") || url.startsWith("file:")) {
            return url;
        }
        return "http://" + url;
    }

    public static String formatPostUrl(String url) {
        return formatUrl(url);
    }

    public static String getHost(String url) {
        try {
            // Any exception while parsing gives null; Uri also reports a null host for a relative
            // address.
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The cookie domain of a URL: its host without the first label when it has three or more.
     */
    public static String getCookieDomain(String url) {
        String host = getHost(url);
        if (host == null) {
            // With no host the input URL is returned unchanged.
            return url;
        }
        String[] labels = host.split("\\.");
        if (labels.length < 3 || host.matches("[0-9.]+")) {
            return host;
        }
        return host.substring(host.indexOf('.'));
    }

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int i = path.lastIndexOf('/');
        // "a/b/c.png" gives "c.png", a path without a slash comes back whole, and "a/" gives "".
        return i < 0 ? path : path.substring(i + 1);
    }

    public static Bitmap loadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading are each limited to 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Try-with-resources closes the stream before the finally block disconnects.
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any network or decode failure gives null; decodeStream also returns null for data it
            // cannot read as an image.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ---- units ----

    public static int dpToPx(float dp) {
        // Uses the system display metrics, and the cast truncates: at density 2.75, 3 dp is 8.25
        // and gives 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        // Uses the given context's own display metrics, which can differ from the system ones.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2pxWithContext(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * A text size given in sp, in pixels.
     */
    public static float toTextSize(float sp) {
        // Scaled by density and the user's font scale, then returned unrounded as a float.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    // ---- app and device ----

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any failure gives "", so getAppInfo then yields "package/".
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * The package and version name, for the user agent.
     */
    public static String getAppInfo(Context context) {
        return context.getPackageName() + "/" + getVersionName(context);
    }

    public static String getMetaData(Context context, String key) {
        try {
            // Without GET_META_DATA the returned info carries no metaData bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Any value type is turned into text: an integer 100 becomes "100"; a missing key,
                // missing bundle or failure gives "".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            // no meta data
        }
        return "";
    }

    public static String getMetaDataValue(Context context, String key) {
        return getMetaData(context, key);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty names give false without asking PackageManager.
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // First searches the running processes for this process's pid.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Falls back to Application.getProcessName on API 28 and later; below that, with no match,
        // the result is null.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }

    public static String getCpuAbi() {
        // The first ABI is the device's preferred one; "" when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getCpuArchitecture() {
        // The os.arch property wins whenever it is set; the ABI is used only when it is absent.
        return System.getProperty("os.arch", getCpuAbi());
    }

    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is given in bytes.
        return info.totalMem;
    }

    public static long getAvailableExternalSize() {
        return availableSize(Environment.getExternalStorageDirectory());
    }

    public static long getAvailableInternalSize() {
        return availableSize(Environment.getDataDirectory());
    }

    private static long availableSize(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Available blocks times block size, in bytes: 1000 blocks of 4096 bytes give 4096000.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            // If StatFs fails, the directory's usable space is used instead.
            return dir.getUsableSpace();
        }
    }

    /**
     * Software rendering for web views on devices whose GPU drivers draw them wrong (before 4.4).
     */
    public static boolean isSoftwareLayerRequired() {
        return Build.VERSION.SDK_INT < 19;
    }

    public static void createShortcut(Activity activity, Class<?> target, String name, int iconRes, boolean duplicate) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launch intent is ACTION_MAIN with the launcher category and an explicit component,
        // so tapping the shortcut opens the target activity.
        launch.setComponent(new ComponentName(activity, target));
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // The duplicate extra tells the launcher whether a second shortcut of the same name may be
        // added.
        shortcut.putExtra("duplicate", duplicate);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconRes));
        // A one-way broadcast: nothing reports whether a launcher made the shortcut.
        activity.sendBroadcast(shortcut);
    }

    public static Dialog createSslErrorDialog(Context context, DialogInterface.OnClickListener onCancel,
            DialogInterface.OnClickListener onProceed) {
        // The dialog is created but not shown; the caller shows it, and each listener receives the
        // dialog and the pressed button.
        return new AlertDialog.Builder(context)
                .setMessage("该网站的安全证书不受信任，是否继续访问？")
                .setNegativeButton(android.R.string.cancel, onCancel)
                .setPositiveButton(android.R.string.ok, onProceed)
                .create();
    }

    // ---- content URIs ----

    /**
     * The file path behind a content or file URI; null when it can't be found.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File URIs carry their path directly, so no query is made.
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, so getString(0) reads it.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // not a media URI
        } finally {
            if (cursor != null) {
                // The cursor is closed in finally, also after the early return above.
                cursor.close();
            }
        }
        // When the query fails or finds no row, the URI's own path is returned; a row whose column
        // is null returns null.
        return uri.getPath();
    }

    public static String getImagePath(Context context, Uri uri) {
        // getImagePath and getVideoPath are aliases of getPathFromUri.
        return getPathFromUri(context, uri);
    }

    public static String getVideoPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
