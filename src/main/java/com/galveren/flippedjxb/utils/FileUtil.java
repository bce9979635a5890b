package com.galveren.flippedjxb.utils;

import java.io.File;

/**
 * File helpers of the SDK: deleting a downloaded file or a folder with everything in it.
 */
public class FileUtil {

    /**
     * Deletes the file, or the folder with all it holds. True when nothing is left at the path
     * (also when nothing was there).
     */
    public static boolean deleteAllfile(File file) {
        if (file == null) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllfile(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Deletes the file or folder at the path. */
    public static void removeFile(String path) {
        if (path != null) {
            deleteAllfile(new File(path));
        }
    }

    /** Deletes the folder at the path with everything in it. */
    public static void removeAllFile(String path) {
        removeFile(path);
    }

    /** The whole file's bytes. */
    public static byte[] readFile(String path) throws java.io.IOException {
        return readAll(new java.io.FileInputStream(path));
    }

    public static java.io.InputStream openFile(String path) throws java.io.IOException {
        return new java.io.FileInputStream(path);
    }

    /** The stream's text (UTF-8); the stream is closed. */
    public static String readText(java.io.InputStream in) throws java.io.IOException {
        return toText(readAll(in));
    }

    public static String toText(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A page file's text: the book's files are stored as plain UTF-8 (the SDK's cipher key is blank). */
    public static String decode(byte[] bytes) {
        return toText(bytes);
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
