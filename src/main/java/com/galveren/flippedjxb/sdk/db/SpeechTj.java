package com.galveren.flippedjxb.sdk.db;

/**
 * Speech-scoring statistics, a row of the SDK's database (id is the row's key) per app, user and
 * time: how many scoring requests were made, failed and succeeded. They are uploaded an hour
 * after their time.
 */
public class SpeechTj {
    private int id;
    private String appId;
    private String userId;
    private long xunfeiTimestamp;
    private int requestFrequency;
    private int failFrequency;
    private int successFrequency;

    public String getUserId() {
        return userId;
    }

    public long getXunfeiTimestamp() {
        return xunfeiTimestamp;
    }

    public int getRequestFrequency() {
        return requestFrequency;
    }

    public int getFailFrequency() {
        return failFrequency;
    }

    public int getSuccessFrequency() {
        return successFrequency;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setXunfeiTimestamp(long xunfeiTimestamp) {
        this.xunfeiTimestamp = xunfeiTimestamp;
    }

    public void setRequestFrequency(int requestFrequency) {
        this.requestFrequency = requestFrequency;
    }

    public void setFailFrequency(int failFrequency) {
        this.failFrequency = failFrequency;
    }

    public void setSuccessFrequency(int successFrequency) {
        this.successFrequency = successFrequency;
    }
}
