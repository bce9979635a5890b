package com.galveren.flippedjxb.sdk.model;

import com.galveren.flippedjxb.sdk.bean.bookxml.BookInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The unit a page of the book belongs to: the book, the unit's module name, the modules the book
 * may use, the book's page data and its folder (bookPath, also rootPath: the engine unpacks the
 * units beside the base files).
 */
public class UpdateUnit implements Serializable {
    private String bookId;
    private String moduleName;
    private List<String> moduleList;
    private BookInfo bookInfo;
    private String rootPath;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /** The unit's name as the update prompt shows it. */
    public String getUnitName() {
        return moduleName;
    }

    public List<String> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<String> moduleList) {
        this.moduleList = moduleList;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    /** The folder of the book's files, where the engine also unpacks its units. */
    public void setBookPath(String bookPath) {
        this.rootPath = bookPath;
    }

    public String getRootPath() {
        return rootPath;
    }

}
