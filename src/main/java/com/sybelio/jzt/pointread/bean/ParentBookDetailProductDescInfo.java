package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The introduction of a book's product: lines of text and a picture. */
public class ParentBookDetailProductDescInfo implements Serializable {
    @SerializedName("txt")
    private List<String> txt = new ArrayList<>();
    @SerializedName("url")
    private String url;

    public List<String> getTxt() {
        return txt == null ? new ArrayList<String>() : txt;
    }

    public String getUrl() {
        return url;
    }

    /** True when there is neither text nor picture. */
    public boolean isNull() {
        return (txt == null || txt.isEmpty()) && (url == null || url.isEmpty());
    }
}
