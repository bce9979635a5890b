package com.example.kingsunlibrary.dao;

import java.util.List;

/**
 * 课程（下载秘钥信息）: the course query's answer (zip address, MD5, VIP state, free units and the
 * catalogue), kept in the xUtils DB once the zip is unzipped (the list is not stored).
 */
public class Catalogue {
    private int id;
    public String courseId;
    private String UnZipName;
    private String ZipPath;
    private String SourceURL;
    private String SourceMD5;
    private String currSize;
    public boolean IsVip;
    public int MaxUserUinitNum;
    private List<CatalogBean> catalog;

    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getUnZipName() { return UnZipName; }
    public void setUnZipName(String unZipName) { UnZipName = unZipName; }
    public String getZipPath() { return ZipPath; }
    public void setZipPath(String zipPath) { ZipPath = zipPath; }
    public String getSourceURL() { return SourceURL; }
    public String getSourceMD5() { return SourceMD5; }
    public void setCurrSize(String currSize) { this.currSize = currSize; }
    public List<CatalogBean> getCatalog() { return catalog; }

    /** 一级目录 */
    public static class CatalogBean {
        private String FirstTitle;
        private int StartingPage;
        private int EndingPage;
        private List<ConfiglistBean> configlist;

        public String getFirstTitle() { return FirstTitle; }
        public int getStartingPage() { return StartingPage; }
        public int getEndingPage() { return EndingPage; }
        public List<ConfiglistBean> getConfiglist() { return configlist; }
        public void setConfiglist(List<ConfiglistBean> configlist) { this.configlist = configlist; }

        /** 二级目录 */
        public static class ConfiglistBean {
            private String SecondTitle;
            private int StartingPage;
            private int EndingPage;

            public String getSecondTitle() { return SecondTitle; }
            public void setSecondTitle(String secondTitle) { SecondTitle = secondTitle; }
            public int getStartingPage() { return StartingPage; }
            public void setStartingPage(int startingPage) { StartingPage = startingPage; }
            public int getEndingPage() { return EndingPage; }
        }
    }
}
