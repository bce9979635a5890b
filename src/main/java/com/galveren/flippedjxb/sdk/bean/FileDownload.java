package com.galveren.flippedjxb.sdk.bean;

import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.data.FileType;

/**
 * One row of the download-by-module list: a file of a book (book id, module, type, and the
 * version for an update) and how its download goes: state, bytes so far of the total, speed and
 * the last error message.
 */
public class FileDownload {
    private String bookSN;
    private String moduleName;
    private FileType fileType;
    private String currentVersion;
    private FileState fileState = FileState.UNDOWNLOAD;
    private long current;
    private long total;
    private String netspeed;
    private String message;

    public String getBookSN() { return bookSN; }
    public void setBookSN(String bookSN) { this.bookSN = bookSN; }
    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public FileType getFileType() { return fileType; }
    public void setFileType(FileType fileType) { this.fileType = fileType; }
    public String getCurrentVersion() { return currentVersion; }
    public void setCurrentVersion(String currentVersion) { this.currentVersion = currentVersion; }
    public FileState getFileState() { return fileState; }
    public void setFileState(FileState fileState) { this.fileState = fileState; }
    public long getCurrent() { return current; }
    public void setCurrent(long current) { this.current = current; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    public String getNetspeed() { return netspeed; }
    public void setNetspeed(String netspeed) { this.netspeed = netspeed; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
