/*
 * Gson-mapped, Serializable set of flags returned with a result string. Most fields are booleans
 * that gate whether features are approved or shown, and two are int time counters, each with a
 * getter and setter. The SerializedName strings fix the JSON keys, so a Java field can be renamed
 * freely. The annotation text must keep matching the server, including spellings such as
 * fariyland_approve.
 */
package com.sybelio.jzt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so Gson builds the object through the implicit no-argument one and
 * the field initializers run. A key missing from the JSON leaves a boolean false and an int 0,
 * except for integral_fairyland_approve.
 */
public class ParentAuthorityMessageResult implements Serializable {


    @SerializedName("result")
    private String result;
    @SerializedName("pay_limit_approve")
    private boolean pay_limit_approve;
    @SerializedName("free_pay_show")
    private boolean free_pay_show;
    @SerializedName("fariyland_approve")
    private boolean fariyland_approve;
    /**
     * Starts as true, unlike the other booleans here, so an absent key reads as approved. Only an
     * explicit false in the JSON or a setter call turns it off.
     */
    @SerializedName("integral_fairyland_approve")
    private boolean integral_fairyland_approve = true;
    //是否显示课外
    @SerializedName("fairyland_show")
    private boolean fairyland_show;
    @SerializedName("vap_approve")
    private boolean vap_approve;
    @SerializedName("vap_show")
    private boolean vap_show;
    //	是否显示今日使用时间
    @SerializedName("use_time_show")
    private boolean use_time_show;
    // 今日使用时间
    @SerializedName("use_app_time")
    private int use_app_time;
    // 是否显示自主学习开关
    @SerializedName("show_17Stu_app_selfstudy_setting")
    private boolean show_17Stu_app_selfstudy_setting;
    /**
     * Mirrors the use_app_time and use_time_show pair: an int value plus a boolean flag, read and
     * written independently. Nothing in this class ties the value to its flag.
     */
    @SerializedName("single_use_app_time")
    private int single_use_app_time;
    @SerializedName("single_use_time_show")
    private boolean single_use_time_show;

	public boolean isIntegral_fairyland_approve() {
		return integral_fairyland_approve;
	}

	public void setIntegral_fairyland_approve(boolean integral_fairyland_approve) {
		this.integral_fairyland_approve = integral_fairyland_approve;
	}

	public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isPay_limit_approve() {
        return pay_limit_approve;
    }

    public void setPay_limit_approve(boolean pay_limit_approve) {
        this.pay_limit_approve = pay_limit_approve;
    }

    public boolean isFree_pay_show() {
        return free_pay_show;
    }

    public void setFree_pay_show(boolean free_pay_show) {
        this.free_pay_show = free_pay_show;
    }

    public boolean isFariyland_approve() {
        return fariyland_approve;
    }

    public void setFariyland_approve(boolean fariyland_approve) {
        this.fariyland_approve = fariyland_approve;
    }

    public boolean isFairyland_show() {
        return fairyland_show;
    }

    public void setFairyland_show(boolean fairyland_show) {
        this.fairyland_show = fairyland_show;
    }

    public boolean isVap_approve() {
        return vap_approve;
    }

    public void setVap_approve(boolean vap_approve) {
        this.vap_approve = vap_approve;
    }

    public boolean isVap_show() {
        return vap_show;
    }

    public void setVap_show(boolean vap_show) {
        this.vap_show = vap_show;
    }

    public boolean isUse_time_show() {
        return use_time_show;
    }

    public void setUse_time_show(boolean use_time_show) {
        this.use_time_show = use_time_show;
    }

    public int getUse_app_time() {
        return use_app_time;
    }

    /**
     * Stores the value as given with no range check, so zero or negative numbers pass straight
     * through.
     */
    public void setUse_app_time(int use_app_time) {
        this.use_app_time = use_app_time;
    }

    public boolean isShow_17Stu_app_selfstudy_setting() {
        return show_17Stu_app_selfstudy_setting;
    }

    public void setShow_17Stu_app_selfstudy_setting(boolean show_17Stu_app_selfstudy_setting) {
        this.show_17Stu_app_selfstudy_setting = show_17Stu_app_selfstudy_setting;
    }

    public int getSingle_use_app_time() {
        return single_use_app_time;
    }

    public void setSingle_use_app_time(int single_use_app_time) {
        this.single_use_app_time = single_use_app_time;
    }

    public boolean isSingle_use_time_show() {
        return single_use_time_show;
    }

    public void setSingle_use_time_show(boolean single_use_time_show) {
        this.single_use_time_show = single_use_time_show;
    }

    /**
     * Joins the fields as name=value pairs inside braces and quotes only result. A null result
     * prints as null rather than failing, because string concatenation converts it.
     */
    @Override
    public String toString() {
        return "ParentAuthorityMessageResult{" +
                "result='" + result + '\'' +
                ", pay_limit_approve=" + pay_limit_approve +
                ", free_pay_show=" + free_pay_show +
                ", fariyland_approve=" + fariyland_approve +
                ", fairyland_show=" + fairyland_show +
                ", vap_approve=" + vap_approve +
                ", vap_show=" + vap_show +
                ", use_time_show=" + use_time_show +
                ", use_app_time=" + use_app_time +
                ", show_17Stu_app_selfstudy_setting=" + show_17Stu_app_selfstudy_setting +
                ", single_use_app_time=" + single_use_app_time +
                ", single_use_time_show=" + single_use_time_show +
                '}';
    }
}
