package com.sybelio.jzt.bean;

/**
 * A page's local storage call: the category, the key in it and the value.
 */
public class StorageH5Data {

    private String category;
    private String key;
    private String value;

    public String getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
