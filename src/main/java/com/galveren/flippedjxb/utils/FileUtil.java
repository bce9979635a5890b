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

    /** The text of a file (UTF-8); null when it cannot be read. */
    public static String readFile(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Writes the text to the file (UTF-8), making its folder; false when it cannot. */
    public static boolean saveStringTofile(String text, File file) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            java.nio.file.Files.write(file.toPath(), text.getBytes("UTF-8"));
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Copies a file over another (its folder is made when missing); false when it could not. */
    public static boolean copyFile(String from, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try {
            java.nio.file.Files.copy(new File(from).toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
