/*
 * Plain Serializable bean for a child's remaining rewards: two counts, description lines, a time
 * flag and two page URLs. The getters for time_available, reward_url and coupon_url use camelCase
 * names while their setters keep the snake_case field names, so tools that pair get and set by
 * name will not match them.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * The rewards a child can still be given, with the pages that show them.
 */
public class ParentRewardQueryInfo implements Serializable {
    private int total;
    private int count;
    /**
     * The getter and setter pass this same array reference, so a caller that edits the returned
     * array changes this object.
     */
    private String[] desc;
    private boolean time_available;
    private String reward_url;
    private String coupon_url;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String[] getDesc() {
        return desc;
    }

    public void setDesc(String[] desc) {
        this.desc = desc;
    }

    public boolean isTimeAvailable() {
        return time_available;
    }

    public void setTime_available(boolean time_available) {
        this.time_available = time_available;
    }

    public String getRewardUrl() {
        return reward_url;
    }

    public void setReward_url(String reward_url) {
        this.reward_url = reward_url;
    }

    public String getCouponUrl() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }
}
