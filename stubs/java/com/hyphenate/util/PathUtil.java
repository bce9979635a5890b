/* Stand-in for the Hyphenate chat SDK's PathUtil: the chat's image folder (under the app's
 * files, set by EMClient.init). */
package com.hyphenate.util;

import java.io.File;

public final class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private File root = new File(System.getProperty("java.io.tmpdir"), "easemob");

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public void initDirs(File base) {
        root = new File(base, "easemob");
    }

    public File getImagePath() {
        File dir = new File(root, "image");
        dir.mkdirs();
        return dir;
    }

    public File getVoicePath() {
        File dir = new File(root, "voice");
        dir.mkdirs();
        return dir;
    }
}
