/*
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): called members only.
 * Where sections are written and how long a recording may get (microseconds).
 */
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {

    long maxRecordDuration;
    String videoCacheDir;
    String videoFilepath;

    public PLRecordSetting setMaxRecordDuration(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
        return this;
    }

    public PLRecordSetting setVideoCacheDir(String dir) {
        this.videoCacheDir = dir;
        return this;
    }

    public PLRecordSetting setVideoFilepath(String path) {
        this.videoFilepath = path;
        return this;
    }
}
