/*
 * Returns an ACache over the SDK storage directory, built from the current storage path on each
 * call.
 */
package com.galveren.flippedjxb.sdk.Help;

import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.utils.ACache;

import java.io.File;

public class CacheHelp {

    public static ACache getmAcache() {
        return ACache.get(new File(SdkConfig.getInstance().getStoragePath()));
    }

}
