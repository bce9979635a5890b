package com.sybelio.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends records to a file in the log folder: the given name, or one file a day (yyyy-MM-dd.log).
 */
public class FileLogWriter implements LogWriter {

    private final File dir;
    private final String fileName;

    public FileLogWriter(String dir, String fileName) {
        this.dir = dir == null ? null : new File(dir);
        this.fileName = fileName;
    }

    public File getFile() {
        String name = fileName != null ? fileName
                : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log";
        return new File(dir, name);
    }

    @Override
    public synchronized void write(int level, String tag, String message) {
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer out = new FileWriter(getFile(), true)) {
            out.write(time + " " + "VVDIWEA".charAt(Math.max(0, Math.min(level, Log.ASSERT) - 1)) + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            // the log folder can't be written; the record is dropped
        }
    }
}
