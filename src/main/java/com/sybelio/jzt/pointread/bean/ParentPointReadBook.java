package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A book of the point-read shelf, as the server lists it (book_list items). isAddIcon marks the
 * shelf's "add" tile, insertLevle orders books of the same status (lower first).
 */
public class ParentPointReadBook implements Serializable {
    @SerializedName("book_id")
    public String book_id;
    @SerializedName("book_cname")
    public String book_cname;
    @SerializedName("cover_url")
    public String cover_url;
    @SerializedName("sdk")
    public String sdk;
    @SerializedName("sdk_book_id")
    public String sdk_book_id;
    @SerializedName("purchase_url")
    public String purchase_url;
    /** not_purchased, purchased or free */
    @SerializedName("status")
    public String status;

    public transient boolean isAddIcon = false;
    public transient int insertLevle = 0;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_cname() {
        return book_cname;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getSdk() {
        return sdk;
    }

    public String getSdk_book_id() {
        return sdk_book_id;
    }

    public String getPurchase_url() {
        return purchase_url;
    }

    public String getStatus() {
        return status;
    }
}
