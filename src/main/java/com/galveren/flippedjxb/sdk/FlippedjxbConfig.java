package com.galveren.flippedjxb.sdk;

/**
 * The host's settings of the SDK (Flippedjxb.initConfig): the folder the SDK saves books and
 * modules under.
 */
public class FlippedjxbConfig {
    private final String savePath;

    public FlippedjxbConfig(String savePath) {
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }
}
