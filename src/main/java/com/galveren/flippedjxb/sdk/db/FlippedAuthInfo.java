package com.galveren.flippedjxb.sdk.db;

/**
 * A user's licence for one book, a row of the SDK's database (id is the row's key): the book
 * (flippedId), the user, the date the licence ends, its sign (SignUtils over lostDate, book and
 * third ID), the pay state (PayState.value()) and the last page read.
 */
public class FlippedAuthInfo {
    private int id;
    private String flippedId;
    private String userID;
    private String lostDate;
    private String sign;
    private int payState;
    private int endReadNum;

    public String getFlippedId() {
        return flippedId;
    }

    public void setFlippedId(String flippedId) {
        this.flippedId = flippedId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public int getEndReadNum() {
        return endReadNum;
    }

    public void setEndReadNum(int endReadNum) {
        this.endReadNum = endReadNum;
    }
}
