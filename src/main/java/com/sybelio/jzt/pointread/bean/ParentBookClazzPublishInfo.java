/*
 * Pairs a publisher id with its name, read by Gson from publisher_id and publisher_name or built
 * directly with the two-argument constructor.
 */
package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentBookClazzPublishInfo implements Serializable {

    /**
     * "publisher_id" : "waiyan",
     * "publisher_name" : "外研社"
     */
    @SerializedName("publisher_id")
    public String publisher_id;

    @SerializedName("publisher_name")
    public String publisher_name;

    /**
     * Keeps a no-argument constructor, which Java no longer supplies once another constructor is
     * declared.
     */
    public ParentBookClazzPublishInfo() {
    }

    public ParentBookClazzPublishInfo(String publisher_id, String publisher_name) {
        this.publisher_id = publisher_id;
        this.publisher_name = publisher_name;
    }
}
