package com.sybelio.jzt.activity.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sybelio.library.views.AutoDownloadImgView;

/** One page of a picture banner: the picture of the page's URL. */
public class BannerHolder implements com.sybelio.jzt.activity.banner.holder.BannerHolder<String> {
    private AutoDownloadImgView imageView;

    @Override
    public View createView(Context context) {
        imageView = new AutoDownloadImgView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, String url) {
        imageView.setImageUrl(url);
    }
}
