/*
 * Download record that adds a book ID, a module ID and an int position to BookDownload; the class
 * only stores and returns these values, with no checks.
 */
package com.galveren.flippedjxb.sdk.bean;

public class BookDownloadInfo extends BookDownload{
    private String bookID;
    private String moduleID;
    private int position;
    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
