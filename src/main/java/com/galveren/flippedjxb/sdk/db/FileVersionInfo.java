package com.galveren.flippedjxb.sdk.db;

/**
 * A module file that the server has in a newer version, a row of the SDK's database (id is the
 * row's key): the book, the module, the file type and the version held locally.
 */
public class FileVersionInfo {
    private int id;
    private String bookID;
    private String moduleName;
    private String fileType;
    private String version;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
