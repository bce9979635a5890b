package com.sybelio.jzt.activity.banner.holder;

/**
 * Makes one page holder (a BannerHolder) for each page the banner shows.
 */
public interface BannerHolderCreator {
    Object createHolder();
}
