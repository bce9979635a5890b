package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The answer to creating a point-read order: "success" and the page that takes the payment. */
public class PointReadBuyCreateOrderInfo implements Serializable {
    @SerializedName("result")
    public String result;
    @SerializedName("pay_url")
    public String pay_url;
}
