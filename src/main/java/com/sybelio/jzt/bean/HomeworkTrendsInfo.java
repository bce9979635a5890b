/*
 * Holds a page of homework records. Each record is wrapped in a list entry under info, so it is
 * reached as getList().get(i).getInfo(). The list and each info may be null when they were not
 * set.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a class's homework trends.
 */
public class HomeworkTrendsInfo implements Serializable {

    /** One child's homework record: name, picture, recorded voices and time. */
    public static class HomeworkRecordItem implements Serializable {
        private String studentName;
        private String imgUrl;
        /**
         * getVoices and setVoices pass the array itself, so a caller's changes to it show in the
         * record.
         */
        private String[] voices;
        /**
         * Kept as a string, not parsed into a time.
         */
        private String createTime;

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String[] getVoices() {
            return voices;
        }

        public void setVoices(String[] voices) {
            this.voices = voices;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /** One entry of the trends list. */
    public static class HomeworkItemList implements Serializable {
        private HomeworkRecordItem info;

        public HomeworkRecordItem getInfo() {
            return info;
        }

        public void setInfo(HomeworkRecordItem info) {
            this.info = info;
        }
    }

    /**
     * Serializing the page writes each entry and its record, which is why both nested classes are
     * Serializable.
     */
    private List<HomeworkItemList> list;

    public List<HomeworkItemList> getList() {
        return list;
    }

    public void setList(List<HomeworkItemList> list) {
        this.list = list;
    }
}
