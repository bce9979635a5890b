package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** piclisten_info of the book detail: which SDK opens the book (waiyan, renjiao, hujiao, none). */
public class ParentBookDetailFunInfoSdkInfo implements Serializable {
    @SerializedName("sdk")
    public String sdk;
    @SerializedName("sdk_book_id")
    public String sdk_book_id;
}
