package com.galveren.flippedjxb.sdk.bean.bookxml;

import java.io.Serializable;

/** A unit of the book (units.xml): its module name and the first and last pager positions of its pages. */
public class ModuleEntity implements Serializable {
    private String moduleName;
    private int startPage;
    private int endPage;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getEndPage() {
        return endPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }
}
