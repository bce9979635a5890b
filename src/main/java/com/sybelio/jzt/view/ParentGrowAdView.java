/*
 * Loads the ad list for one fixed slot through ParentAdLoader and shows the first entry's image in
 * an 80 dp strip. The view is hidden when the answer is empty or the load fails. The chosen ad is
 * kept so that onAdClick can open its url in a web view and log the click with its id. It starts
 * hidden, so nothing shows before a successful load.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.bean.ParentAdItemInfo;
import com.sybelio.jzt.bean.ParentAdListData;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.manager.ParentAdLoader;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.StringUtils;

/**
 * The ad of the study-progress tab: the first ad of its slot, hidden when the slot has none.
 */
public class ParentGrowAdView extends CommonAdParentView {

    static final String AD_SLOT = "221309";

    private final AutoDownloadImgView imageView;
    private ParentAdItemInfo adItem;

    public ParentGrowAdView(Context context) {
        this(context, null);
    }

    public ParentGrowAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        imageView = new AutoDownloadImgView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Full width, with the height converted from 80 dp to pixels by the helper.
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dip2px(80)));
        setVisibility(GONE);
    }

    public void loadAd() {
        new ParentAdLoader().loadAdInfo(AD_SLOT, new ParentAdLoader.AdLoadCallback() {
            @Override
            public void onSuccess(ParentAdListData data) {
                if (data == null || data.getAd_info() == null || data.getAd_info().isEmpty()) {
                    // Clearing the item makes a later onAdClick do nothing.
                    adItem = null;
                    setVisibility(GONE);
                } else {
                    adItem = data.getAd_info().get(0);
                    // The ad id is handed to the base view before the view is shown, and a bundled
                    // picture is passed as the image's default.
                    setAdId(adItem.getAd_id());
                    imageView.setImageUrl(adItem.getAd_img(), R.drawable.parent_study_progress_default_img);
                    setVisibility(VISIBLE);
                    updateVisibleState(false);
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                setVisibility(GONE);
            }
        }, true);
    }

    public void onAdClick() {
        // Needs both a loaded ad and a non-empty url; otherwise nothing opens and nothing is
        // logged.
        if (adItem != null && !StringUtils.isEmpty(adItem.getAd_url())) {
            ParentNavigator.openWebViewByUrl(getContext(), adItem.getAd_url());
            StatisticsLogger.logEvent("m_9XJv2o5u", "ad_click", adItem.getAd_id());
        }
    }
}
