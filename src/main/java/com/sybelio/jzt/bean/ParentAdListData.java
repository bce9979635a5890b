/*
 * Gson-mapped payload that adds a list of ParentAdItemInfo entries under ad_info and an int
 * close_time to what ParentGrowBaseInfo carries; close_time has a getter but no setter.
 */
package com.sybelio.jzt.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentAdListData extends ParentGrowBaseInfo {
    @SerializedName("ad_info")
    private List<ParentAdItemInfo> ad_info;

    @SerializedName("close_time")
    private int close_time;


    public List<ParentAdItemInfo> getAd_info() {
        return ad_info;
    }

    public void setAd_info(List<ParentAdItemInfo> ad_info) {
        this.ad_info = ad_info;
    }

    public int getClose_time() {
        return close_time;
    }

}
