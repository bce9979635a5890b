package com.galveren.flippedjxb.sdk.db;

/**
 * The SDK's user, a row of its database (id is the row's key): the app it belongs to, the user's
 * id in the SDK, the host's id for the user (thirdID), the phone number, the session token and
 * whether the phone is bound.
 */
public class FlippedjxbUser {
    private int id;
    private String appID;
    private String userID;
    private String thirdID;
    private String phoneNum;
    private String token;
    private boolean bing;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getThirdID() {
        return thirdID;
    }

    public void setThirdID(String thirdID) {
        this.thirdID = thirdID;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isBing() {
        return bing;
    }

    public void setBing(boolean bing) {
        this.bing = bing;
    }
}
