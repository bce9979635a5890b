package com.example.kingsunlibrary.LibMain.bean;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/** A course's download record (xUtils DB row): its edition, state, progress and files. */
public class CourseInfo {
    private int _id;
    private String ID;
    private int EditionID;
    private int downloadingState;
    private long currSize;
    private String zipPath;
    private String unzipFileName;
    private transient HttpHandler<File> downloadHandler;

    public String getID() { return ID; }
    public int getEditionID() { return EditionID; }
    public int getDownloadingState() { return downloadingState; }
    public void setDownloadingState(int downloadingState) { this.downloadingState = downloadingState; }
    public long getCurrSize() { return currSize; }
    public String getUnzipFileName() { return unzipFileName; }
    public HttpHandler<File> getDownloadHandler() { return downloadHandler; }
    public void setDownloadHandler(HttpHandler<File> downloadHandler) { this.downloadHandler = downloadHandler; }
}
