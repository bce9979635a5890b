package com.galveren.flippedjxb.sdk.data;

/**
 * The state of a file the SDK downloads, in the order a download goes through. value() is the
 * number kept in the download records (DownloadInfo.fileState; 8 = unzipped, ready to use);
 * valueOf(int) reads it back, UNDOWNLOAD for a number it does not know.
 */
public enum FileState {
    UNDOWNLOAD(0),
    WAITINGDOWNLOAD(1),
    CONNETCTION(2),
    STARTEDDOWNLOAD(3),
    DOWNLOADLOADING(4),
    DOWNLOADSUCCESS(5),
    WAITINGUNZIP(6),
    UNZIPLOADING(7),
    UNZIPSUCCESS(8),
    PAUSEDOWNLOAD(9),
    DOWNLOADERROR(10),
    UNZIPERROR(11);

    private final int value;

    FileState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static FileState valueOf(int value) {
        for (FileState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return UNDOWNLOAD;
    }
}
