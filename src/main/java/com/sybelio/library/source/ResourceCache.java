package com.sybelio.library.source;

import android.content.Context;

import com.sybelio.utils.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The unpacked offline resources of the web pages, by URL path, under the app's files folder
 * ("h5_resources"). A path with no file there answers null, so the page loads it from the net.
 */
public class ResourceCache {

    private static final ResourceCache INSTANCE = new ResourceCache();

    public static ResourceCache getInstance() {
        return INSTANCE;
    }

    File getRoot() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : new File(context.getFilesDir(), "h5_resources");
    }

    public InputStream openResourceStream(String path) {
        File root = getRoot();
        if (root == null || path == null) {
            return null;
        }
        File file = new File(root, path);
        try {
            return file.isFile() ? new FileInputStream(file) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
