package com.sybelio.jzt.activity.banner.listener;

/**
 * Told which banner page was tapped.
 */
public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
