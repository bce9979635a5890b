package com.galveren.flippedjxb.sdk.bean.bookinfo;

/**
 * The reader's record of a book for a phone and app (a row of the SDK's database): the page read
 * last, whether the device is bound, the licence date and its sign (SignChecker).
 */
public class ReadHistoryInfo {
    private int id;
    private String phoneNum;
    private String bookId;
    private String appID;
    private String lostDate;
    private String sign;
    private boolean bind;
    private int endReadNum;

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getLostDate() {
        return lostDate;
    }

    public void setLostDate(String lostDate) {
        this.lostDate = lostDate;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public int getEndReadNum() {
        return endReadNum;
    }

    public void setEndReadNum(int endReadNum) {
        this.endReadNum = endReadNum;
    }
}
