package com.sybelio.jzt.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;

/**
 * Files of the recitation recordings and recorded videos: deleting them, and a video's length.
 */
public final class ReciteDataHelper {

    private ReciteDataHelper() {
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Deletes everything under the folder, and the folder itself when asked.
     */
    public static boolean deleteFiles(String path, boolean deleteFolder) {
        if (path == null) {
            return false;
        }
        return delete(new File(path), deleteFolder);
    }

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

    /**
     * A video's length in ms; 0 when it can't be read.
     */
    public static long getVideoDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }
}
