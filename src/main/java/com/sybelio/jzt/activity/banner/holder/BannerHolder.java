package com.sybelio.jzt.activity.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of a banner: makes the page's view once and fills it with the data of a position.
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
