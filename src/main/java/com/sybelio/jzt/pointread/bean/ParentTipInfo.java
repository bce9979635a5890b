package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A tip shown above a list: its text, an icon and the page a tap opens. */
public class ParentTipInfo implements Serializable {
    @SerializedName("content")
    public String content;
    @SerializedName("img_url")
    public String img_url;
    @SerializedName("jump_url")
    public String jump_url;
}
