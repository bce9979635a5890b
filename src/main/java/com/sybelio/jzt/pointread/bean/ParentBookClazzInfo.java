/*
 * Maps one grade entry from JSON, holding its clazz_level, display name and the publishers offered
 * for it, all as public fields.
 */
package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParentBookClazzInfo implements Serializable {

    @SerializedName("clazz_level")
    public String clazz_level;

    @SerializedName("term")
    @Deprecated
    public String term;

    @SerializedName("name")
    public String name;

    @SerializedName("publisher_list")
    public List<ParentBookClazzPublishInfo> publisher_list;

}
