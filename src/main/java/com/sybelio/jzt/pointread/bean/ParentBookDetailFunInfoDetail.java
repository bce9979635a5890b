/*
 * Carries a book's purchase state and prices, filled by Gson or through setters. Absent keys leave
 * the flags false, the prices 0.0 and the strings null. Several getters drop the underscore
 * (isIsPurchased, getShortPublisher) while their setters keep it; both spellings reach the same
 * fields.
 */
package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentBookDetailFunInfoDetail implements Serializable {
    @SerializedName("is_purchased")
    private boolean is_purchased;
    @SerializedName("book_need_pay")
    private boolean book_need_pay;
    @SerializedName("expire")
    private String expire;
    @SerializedName("already_added")
    private boolean already_added;  //是否已经添加过教材
    @SerializedName("publisher")
    private String publisher;       //出版社全称
    @SerializedName("short_publisher")
    private String short_publisher; //出版社简称
    private ParentBookDetailProductDescInfo product_desc;
    /**
     * Prices are doubles taken straight from JSON numbers; a missing key gives 0.0, the same value
     * a zero price would give.
     */
    @SerializedName("price")
    private double price;
    @SerializedName("originalPrice")
    private double originalPrice;
    @SerializedName("desc")
    private String desc;
    /**
     * parent_auth and status each have a getter and setter; the class has no rule tying status to
     * the boolean payment flags.
     */
    @SerializedName("parent_auth")
    private boolean parent_auth;
    @SerializedName("status")
    private String status;
    /**
     * Does nothing, so every field keeps its Java default until Gson or a setter assigns it.
     */
    public ParentBookDetailFunInfoDetail() {

    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isParent_auth() {
        return parent_auth;
    }

    public void setParent_auth(boolean parent_auth) {
        this.parent_auth = parent_auth;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isIsPurchased() {
        return is_purchased;
    }

    public boolean isBookNeedPay() {
        return book_need_pay;
    }

    public String getExpire() {
        return expire;
    }

    public boolean isAlreadyAdded() {
        return already_added;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getShortPublisher() {
        return short_publisher;
    }

    public ParentBookDetailProductDescInfo getProductDesc() {
        return product_desc;
    }

    public void setIs_purchased(boolean is_purchased) {
        this.is_purchased = is_purchased;
    }

    public void setBook_need_pay(boolean book_need_pay) {
        this.book_need_pay = book_need_pay;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setAlready_added(boolean already_added) {
        this.already_added = already_added;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setShort_publisher(String short_publisher) {
        this.short_publisher = short_publisher;
    }

    public void setProduct_desc(ParentBookDetailProductDescInfo product_desc) {
        this.product_desc = product_desc;
    }

    @Override
    public String toString() {
        return "ParentBookDetailFunInfoDetail{" +
                "is_purchased=" + is_purchased +
                ", book_need_pay=" + book_need_pay +
                ", expire='" + expire + '\'' +
                ", already_added=" + already_added +
                ", publisher='" + publisher + '\'' +
                ", short_publisher='" + short_publisher + '\'' +
                ", product_desc=" + product_desc +
                '}';
    }
}
