/*
 * Holds the dailycontent answer as plain data. It has top-level gate fields, web page addresses,
 * counters, user and class labels, and two nested parts: ClassInfo for today's card and BottomBe
 * for the banner. No logic runs here; readers decide what to show from data, the nested objects
 * and the counters. Many fields, such as redirect, mapUrl, voiceRatio and all the counters, have
 * only a getter, so outside code can't change them once they are filled.
 */
package com.sybelio.ai.bean;

import java.io.Serializable;

/**
 * The child's course state (dailycontent): purchase gate (data "401" + redirect), today's lesson card, web page addresses and the study counters.
 */
public class CourseInfo implements Serializable {

    /**
     * Holds text, not a number, so a gate check has to compare strings, for example
     * "401".equals(getData()), which also treats null as not gated.
     */
    private String data;
    private String redirect;
    private String mapUrl;
    private String summaryUrl;
    /**
     * The ratio is kept as text. A reader that needs a number must parse it and handle null or
     * non-numeric input.
     */
    private String voiceRatio;
    /**
     * Like dayDiff, studyNumber and sentenceNumber, this counter is a primitive int that reads 0
     * when absent, so 0 can't be told apart from a missing value.
     */
    private int added;
    private String userName;
    private String classStatus;
    private String className;
    private boolean checkIn;
    /**
     * Null when absent, so callers of getClassInfo must check it before reading the card; the same
     * holds for bottomBe.
     */
    private ClassInfo classInfo;
    private BottomBe bottomBe;
    private int dayDiff;
    /**
     * A date kept as plain text; this class fixes no format for it.
     */
    private String beginDate;
    private int studyNumber;
    private int sentenceNumber;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getSummaryUrl() {
        return summaryUrl;
    }

    public String getVoiceRatio() {
        return voiceRatio;
    }

    public int getAdded() {
        return added;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isCheckIn() {
        return checkIn;
    }

    public void setCheckIn(boolean checkIn) {
        this.checkIn = checkIn;
    }

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public BottomBe getBottomBe() {
        return bottomBe;
    }

    public int getDayDiff() {
        return dayDiff;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public int getStudyNumber() {
        return studyNumber;
    }

    public int getSentenceNumber() {
        return sentenceNumber;
    }

    /** Today's lesson card. */
    public static class ClassInfo implements Serializable {

        private String id;
        private String bookId;
        private String typeDesc;
        /**
         * Defaults to false, so a card with no data reads as not finished.
         */
        private boolean finished;
        /**
         * The star and rank fields are Integer and may be null; unboxing either into an int throws
         * NullPointerException.
         */
        private Integer star;
        private Integer rank;
        /**
         * cardTitle and cardDescription have getters only, as typeDesc does, so they can't be
         * changed from outside.
         */
        private String cardTitle;
        private String cardDescription;
        private String type;
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public Integer getStar() {
            return star;
        }

        public void setStar(Integer star) {
            this.star = star;
        }

        public Integer getRank() {
            return rank;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public String getCardDescription() {
            return cardDescription;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /** Promotion banner under the card. */
    public static class BottomBe implements Serializable {

        private String image;
        private String linkUrl;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
