/* Stand-in for the Hyphenate chat SDK's PathUtil: the chat's image and voice folders (under the
 * temporary folder, which is the app's cache folder on a device). */
package com.hyphenate.util;

import java.io.File;

public final class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private final File root = new File(System.getProperty("java.io.tmpdir"), "easemob");

    public static PathUtil getInstance() {
        return INSTANCE;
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
