package com.sybelio.jzt.bean;

import java.util.List;

/**
 * The pictures a page asks the app to show (showPhotoBrowser) and the one to start at.
 */
public class PrimaryPreviewPicsFromJS {

    private List<PreviewPic> pics;
    private int index;

    public List<PreviewPic> getPics() {
        return pics;
    }

    public int getIndex() {
        return index;
    }

    public static class PreviewPic {
        private String url;
        private String title;
        private String desc;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
