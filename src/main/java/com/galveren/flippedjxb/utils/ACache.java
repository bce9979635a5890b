package com.galveren.flippedjxb.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A small key/value cache on files: one file per key in a folder, each value with an optional
 * lifetime in seconds. A value past its lifetime reads as absent and its file is removed.
 */
public class ACache {
    private static final long NO_EXPIRY = -1;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** The cache in the app's cache folder. */
    public static ACache get(Context context) {
        return get(new File(context.getCacheDir(), "ACache"));
    }

    public static ACache get(File dir) {
        return new ACache(dir);
    }

    public void put(String key, String value) {
        write(key, value, NO_EXPIRY);
    }

    /** Keeps the value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    public void put(String key, Serializable value) {
        write(key, value, NO_EXPIRY);
    }

    /** The string under key, or null when there is none (or it expired). */
    public String getAsString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    /** The object under key, or null when there is none (or it expired). */
    public Object getAsObject(String key) {
        return read(key);
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(String key, Serializable value, long deadline) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Object read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        long deadline;
        Object value;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            deadline = in.readLong();
            value = in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (deadline != NO_EXPIRY && System.currentTimeMillis() > deadline) {
            file.delete();
            return null;
        }
        return value;
    }
}
