package com.sybelio.download;

import java.io.File;

/**
 * A resource that is ready: its local file, and the server's answer text where there was one.
 */
public class CompletedResource {

    private final File completeFile;
    private final String data;

    public CompletedResource(File completeFile) {
        this(completeFile, null);
    }

    public CompletedResource(File completeFile, String data) {
        this.completeFile = completeFile;
        this.data = data;
    }

    public File getCompleteFile() {
        return completeFile;
    }

    public String getData() {
        return data;
    }
}
