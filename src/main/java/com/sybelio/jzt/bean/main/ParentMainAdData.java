/*
 * Serializable holder for the home ad strip: a data_type string and the list of ParentMainAdInfo
 * entries, each read and written through plain getters and setters with nothing checked.
 */
package com.sybelio.jzt.bean.main;

import java.util.List;
import java.io.Serializable;

/**
 * The home tab's ad strip.
 */
public class ParentMainAdData implements Serializable {
    private String data_type;
    private List<ParentMainAdInfo> ads;

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public List<ParentMainAdInfo> getAds() {
        return ads;
    }

    public void setAds(List<ParentMainAdInfo> ads) {
        this.ads = ads;
    }
}
