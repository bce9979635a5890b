/*
 * Finds where cached resources and scratch files live under the app's cache directory, and
 * measures or empties them. The resource directory is created lazily. If init was never given a
 * context, the first getCacheDirectory call uses the one from AppContextHolder. getCacheFile
 * builds a file name from NativeUtil.md5 of the URL plus a short extension. Deleting and sizing
 * walk the directory tree recursively through the two private helpers.
 */
package com.sybelio.download;

import android.content.Context;

import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.NativeUtil;

import java.io.File;

/**
 * The app's file cache: cache/files for downloaded resources, cache/tmp for scratch files.
 * A resource's file is named by the MD5 of its URL, keeping the URL's extension.
 */
public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private File cacheDirectory;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context != null) {
            // A null context leaves cacheDirectory null, so getCacheDirectory tries to initialise
            // again on its next call.
            cacheDirectory = new File(context.getCacheDir(), "files");
            cacheDirectory.mkdirs();
        }
    }

    public synchronized File getCacheDirectory() {
        if (cacheDirectory == null) {
            init(AppContextHolder.getContext());
        }
        return cacheDirectory;
    }

    public File getTmpDirectory() {
        return tmpDirectory(AppContextHolder.getContext());
    }

    public File getCacheFile(String url) {
        return getCacheFile(url, true);
    }

    /**
     * The cache file for a URL or name, with or without the URL's extension.
     */
    public File getCacheFile(String url, boolean withExtension) {
        if (url == null) {
            return null;
        }
        String name = NativeUtil.md5(url);
        if (withExtension) {
            String path = url.replaceAll("[?#].*$", "");
            int slash = path.lastIndexOf('/');
            int dot = path.lastIndexOf('.');
            if (dot > slash && path.length() - dot <= 6) {
                name += path.substring(dot);
            }
        }
        return new File(getCacheDirectory(), name);
    }

    private static File tmpDirectory(Context context) {
        if (context == null) {
            return null;
        }
        // "tmp" sits beside "files" under the same cache directory, and mkdirs runs on every call,
        // so the directory exists whenever a non-null dir is returned.
        File dir = new File(context.getCacheDir(), "tmp");
        dir.mkdirs();
        return dir;
    }

    public static void delTmpCacheDirectory(Context context) {
        File dir = tmpDirectory(context);
        if (dir != null) {
            // With self false the tmp directory itself stays and only its contents go.
            delete(dir, false);
        }
    }

    /**
     * Deletes all cached resources; true when nothing was left behind.
     */
    public static boolean clearCache() {
        return delete(getInstance().getCacheDirectory(), false);
    }

    /**
     * Bytes held by the cached resources.
     */
    public static long getCacheSize() {
        return size(getInstance().getCacheDirectory());
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory.
     * The &= keeps walking after a failure but makes the final result false.
     */
    private static boolean delete(File file, boolean self) {
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= delete(child, true);
            }
        }
        return self ? file.delete() && ok : ok;
    }

    private static long size(File file) {
        // listFiles returns null for a plain file, so that case counts the file's length. An empty
        // directory returns an empty array and adds 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
