/*
 * Represents a book detail response: name and publisher at the top level, purchase data in detail,
 * one head item, a body list of items and a piclisten_info block. Gson fills the public fields,
 * and the getters only return them, so callers may read either way. Any block missing from the
 * JSON stays null, body included, so check it before iterating.
 */
package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParentBookDetailFunInfo implements Serializable {
    @SerializedName("book_name")
    public String book_name;       //教材名称
    @SerializedName("publisher")
    public String publisher;       //出版社全称
    @SerializedName("short_publisher")
    public String short_publisher; //出版社简称

    /**
     * already_added also exists inside detail. The two are separate fields filled from separate
     * JSON keys, and nothing here keeps them equal.
     */
    @SerializedName("already_added")
    public boolean already_added;  //是否已经添加过教材

    @SerializedName("detail")
    public ParentBookDetailFunInfoDetail detail;


    @SerializedName("head")
    public ParentBookDetailFunInfoItem head;

    @SerializedName("body")
    public List<ParentBookDetailFunInfoItem> body;

    @SerializedName("piclisten_info")
    public ParentBookDetailFunInfoSdkInfo piclisten_info;

    public String getBook_name() {
        return book_name;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getShort_publisher() {
        return short_publisher;
    }

    public boolean isAlready_added() {
        return already_added;
    }

    public ParentBookDetailFunInfoDetail getDetail() {
        return detail;
    }

    public ParentBookDetailFunInfoItem getHead() {
        return head;
    }

    public List<ParentBookDetailFunInfoItem> getBody() {
        return body;
    }

    public ParentBookDetailFunInfoSdkInfo getPiclisten_info() {
        return piclisten_info;
    }

    @Override
    public String toString() {
        return "ParentBookDetailFunInfo{" +
                "book_name='" + book_name + '\'' +
                ", publisher='" + publisher + '\'' +
                ", short_publisher='" + short_publisher + '\'' +
                ", already_added=" + already_added +
                ", detail=" + detail +
                ", head=" + head +
                ", body=" + body +
                ", piclisten_info=" + piclisten_info +
                '}';
    }
}
