/*
 * A plain holder for the settings of one download request: a compel flag, a module name, a book
 * ID, the current version, a file type and the HttpHandler<String> of its request. Every field has
 * a getter and a setter with no checks, so any value, null included, is kept as given.
 */
package com.galveren.flippedjxb.sdk.bean;

import com.lidroid.xutils.http.HttpHandler;
import com.galveren.flippedjxb.sdk.data.FileType;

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

    /**
     * Stored as set; the bean itself never starts or cancels the request.
     */
    private HttpHandler<String> handler;

    public HttpHandler<String> getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler<String> handler) {
        this.handler = handler;
    }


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
