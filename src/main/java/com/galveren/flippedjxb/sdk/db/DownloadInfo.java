package com.galveren.flippedjxb.sdk.db;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One download of the SDK, a row of its database (id is the row's key): the file's key
 * (book%module#type), the app it belongs to (value = appId), where it is saved, its state
 * (FileState.value()), the bytes received and the length. The running request (handler) is not
 * stored.
 */
public class DownloadInfo {
    private int id;
    private String fileName;
    private String value;
    private String fileSavePath;
    private int fileState;
    private long progress;
    private long fileLength;
    private transient HttpHandler<File> handler;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }
}
