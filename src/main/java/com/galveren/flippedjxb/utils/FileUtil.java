package com.galveren.flippedjxb.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the SDK: deleting a downloaded file or a folder with everything in it, reading
 * and writing a text file (UTF-8).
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

    /** The text of the file, or "" when it can't be read (missing, or a folder). */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Writes the text to the file, making its folder first. */
    public static void saveStringTofile(String text, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
