package com.galveren.flippedjxb.sdk.bean;

import com.c.a.e.c_2;
import com.galveren.flippedjxb.sdk.data.FileType;

/**
 * Plain holder for one download request. Nothing is validated, and any field may be null.
 */
public class DownloadParameter {
    private boolean isCompel;

    public boolean isCompel() {
        return isCompel;
    }

    public void setCompel(boolean compel) {
        isCompel = compel;
    }

    private String moduleName;//下载模块名,

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    private String bookID;//资源ID


    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    private c_2<String> handler;

    public c_2<String> getHandler() {
        return handler;
    }

    public void setHandler(c_2<String> handler) {
        this.handler = handler;
    }


    /**
     * Kept as text. No version comparison happens here.
     */
    private String currVersion;

    public String getCurrVersion() {
        return currVersion;
    }

    public void setCurrVersion(String currVersion) {
        this.currVersion = currVersion;
    }

    private  FileType fileType;

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }
}
