/*
 * Gson-mapped notice with a url, a content text and a key, stored in public fields with no
 * accessors.
 */
package com.sybelio.jzt.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentUserNoticeInfo implements Serializable {

    @SerializedName("url")
    public String url;
    @SerializedName("content")
    public String content;
    @SerializedName("key")
    public String key;
}
