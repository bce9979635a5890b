package com.sybelio.library.source;

import java.io.File;

/**
 * The offline package of the web pages' resources: enabled while an unpacked package is present
 * (ResourceCache's folder holds files), so that the pages' requests are answered from it.
 */
public class ResourceUpdater {

    private static final ResourceUpdater INSTANCE = new ResourceUpdater();

    public static ResourceUpdater getInstance() {
        return INSTANCE;
    }

    public boolean getEnabled() {
        File root = ResourceCache.getInstance().getRoot();
        String[] files = root == null ? null : root.list();
        return files != null && files.length > 0;
    }
}
