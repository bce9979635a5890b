package com.sybelio.jzt.activity.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.banner.holder.BannerHolder;
import com.sybelio.jzt.bean.ParentAdItemInfo;
import com.sybelio.jzt.view.CommonAdParentView;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 * One page of the home tab's ad banner: the ad's picture inside an ad view that logs its
 * exposure.
 */
public class AdBannerHolder implements BannerHolder<ParentAdItemInfo> {

    private CommonAdParentView adView;
    private AutoDownloadImgView imageView;

    @Override
    public View createView(Context context) {
        adView = new CommonAdParentView(context);
        imageView = new AutoDownloadImgView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return adView;
    }

    @Override
    public void updateUI(Context context, int position, ParentAdItemInfo data) {
        if (data != null) {
            adView.setAdId(data.getAd_id());
            imageView.setImageUrl(data.getAd_img(), R.drawable.default_avatar_small);
        }
    }
}
