/*
 * Extracts every entry of a zip file into a target folder, making that folder and any parent
 * folders an entry needs. Each file's bytes are copied through one buffer that is made once per
 * instance and reused by every unzip call on it.
 */
package com.galveren.flippedjxb.sdk.stats;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a downloaded book or module (UnzipTask) into a folder, copying through a buffer of the
 * given size.
 */
public class UnzipUtil {
    private final byte[] buffer;

    public UnzipUtil(int bufferSize) {
        buffer = new byte[bufferSize];
    }

    public void unzip(String zipPath, String targetDir) throws IOException {
        File target = new File(targetDir);
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        InputStream in = new FileInputStream(zipPath);
        try {
            ZipInputStream zip = new ZipInputStream(in);
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                // Each entry's canonical path must be the target itself or lie below it. Adding
                // the separator stops a sibling such as /data/bookX from passing as /data/book. An
                // entry like ../x stops the whole unzip with an IOException, and entries written
                // before it stay.
                String base = target.getCanonicalPath();
                String path = file.getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Entries can come without entries for their folders, so the parent folder is made
                // first.
                file.getParentFile().mkdirs();
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
