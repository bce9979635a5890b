package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The banner of the point-read pages, read from the top level of the answer ("banners").
 */
public class ParentBannerInfo implements Serializable {
    @SerializedName("banners")
    public List<BannerItem> banners;

    public static class BannerItem implements Serializable {
        @SerializedName("img_url")
        public String img_url;
        @SerializedName("jump_url")
        public String jump_url;
    }

    /** True when there is at least one banner. */
    public boolean isValid() {
        return banners != null && !banners.isEmpty();
    }

    public List<String> getImgUrls() {
        List<String> urls = new ArrayList<>();
        if (banners != null) {
            for (BannerItem item : banners) {
                urls.add(item.img_url);
            }
        }
        return urls;
    }
}
