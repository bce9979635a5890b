/*
 * Holds one textbook's summary as Gson reads it from JSON, with each field bound to a snake_case
 * key by @SerializedName and exposed through plain getters and setters. The class implements
 * Serializable, and all its fields are String, boolean or int, so an instance can go through Java
 * serialization. Nothing is validated. A key missing from the JSON leaves a String field null, a
 * boolean false and clazz_level 0.
 */
package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base type for book entries, with every field private behind accessors, unlike the public-field
 * beans elsewhere in this package.
 */
public class BookInfoBase implements Serializable {

    @SerializedName("cover_url")
    private String cover_url;       //图片url
    @SerializedName("short_publisher")
    private String short_publisher; //出版社简称
    @SerializedName("subject")
    private String subject;         //科目
    @SerializedName("publisher")
    private String publisher;       //出版社全称
    /**
     * Payment is recorded three ways: book_need_pay, is_purchased and the status string. The class
     * never derives one from another, so read the one you need.
     */
    @SerializedName("book_need_pay")
    private boolean book_need_pay;  //是否需要付费
    @SerializedName("already_added")
    private boolean already_added;  //是否已经添加过教材
    @SerializedName("book_id")
    private String book_id;         //教材id
    /**
     * Numeric grade, paired with the text in clazz_level_name; a value of 0 can also mean the key
     * was absent.
     */
    @SerializedName("clazz_level")
    private int clazz_level;        //年级
    @SerializedName("clazz_level_name")
    private String clazz_level_name;//年级名称
    @SerializedName("is_purchased")
    private boolean is_purchased;   //是否已购买
    @SerializedName("status")
    private String status;          //教材 免费/付费

    public boolean isAlready_added() {
        return already_added;
    }

    public void setAlready_added(boolean already_added) {
        this.already_added = already_added;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getShort_publisher() {
        return short_publisher;
    }

    public void setShort_publisher(String short_publisher) {
        this.short_publisher = short_publisher;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public boolean isBook_need_pay() {
        return book_need_pay;
    }

    public void setBook_need_pay(boolean book_need_pay) {
        this.book_need_pay = book_need_pay;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public int getClazz_level() {
        return clazz_level;
    }

    public void setClazz_level(int clazz_level) {
        this.clazz_level = clazz_level;
    }

    public String getClazz_level_name() {
        return clazz_level_name;
    }

    public void setClazz_level_name(String clazz_level_name) {
        this.clazz_level_name = clazz_level_name;
    }

    public boolean isIs_purchased() {
        return is_purchased;
    }

    public void setIs_purchased(boolean is_purchased) {
        this.is_purchased = is_purchased;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds a one-line text of the fields; a null field appears as the word null.
     */
    @Override
    public String toString() {
        return "PointReadRecommendBookInfo{" +
                "cover_url='" + cover_url + '\'' +
                ", short_publisher='" + short_publisher + '\'' +
                ", subject='" + subject + '\'' +
                ", publisher='" + publisher + '\'' +
                ", book_need_pay=" + book_need_pay +
                ", book_id='" + book_id + '\'' +
                ", clazz_level=" + clazz_level +
                ", clazz_level_name='" + clazz_level_name + '\'' +
                ", is_purchased=" + is_purchased +
                ", status='" + status + '\'' +
                '}';
    }
}
