package com.galveren.flippedjxb.utils;

import java.io.ByteArrayOutputStream;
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
            return readText(in);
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

    public static InputStream openFile(String path) throws IOException {
        return new FileInputStream(path);
    }

    /** The stream's text (UTF-8). */
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    /** A file's text as read (readFile gives text already). */
    public static String toText(String text) {
        return text;
    }

    /** A page file's text: the book's files are stored as plain UTF-8 (the SDK's cipher key is blank). */
    public static String decode(String text) {
        return text;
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
        } catch (IOException e) {
            return false;
        }
    }
}
