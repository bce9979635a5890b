package com.galveren.flippedjxb.sdk.stats;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip into a folder, copying through a buffer of the given size.
 */
public class UnzipUtil {
    private final int bufferSize;

    public UnzipUtil(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /** Extracts every entry of the zip at zipPath under targetDir, creating folders as needed. */
    public void unzip(String zipPath, String targetDir) throws IOException {
        File target = new File(targetDir);
        target.mkdirs();
        byte[] buf = new byte[bufferSize];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                copy(in, out, buf);
            }
        }
    }

    private static void copy(InputStream in, File file, byte[] buf) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
