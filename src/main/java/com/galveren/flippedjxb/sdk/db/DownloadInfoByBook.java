package com.galveren.flippedjxb.sdk.db;

/**
 * A module of a book that the user may use, a row of the SDK's database (id is the row's key):
 * the book, the module and its file types (comma-separated, e.g. "audio,mp4").
 */
public class DownloadInfoByBook {
    private int id;
    private String bookID;
    private String moduleName;
    private String fileType;

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
