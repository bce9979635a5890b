/*
 * Builds the native part of the home screen from a header, a selected-entries strip, two ad views
 * and a rotating banner, all bound by ButterKnife after inflation. Callers push data in through
 * setCommonData and loadBannerAds, and getContentHeight sums the reserved height of each visible
 * child. Banner state is shared across calls: adListData holds the last non-empty ad list, and
 * bannerHeight is set whenever the banner is resized. The detached flag, toggled by window attach
 * and detach, stops showBanner from touching the banner while the view is off screen.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.activity.banner.AdBannerHolder;
import com.sybelio.jzt.activity.banner.ConvenientBanner;
import com.sybelio.jzt.activity.banner.holder.BannerHolderCreator;
import com.sybelio.jzt.activity.banner.listener.OnBannerItemClickListener;
import com.sybelio.jzt.bean.ParentAdListData;
import com.sybelio.jzt.bean.main.ParentMainAdData;
import com.sybelio.jzt.bean.main.ParentMainCommonData;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CommonAdParentView;
import com.sybelio.jzt.view.manager.ParentAdLoader;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.StringUtils;

import kotlin.jvm.functions.Function2;

public class ParentMainNativeView extends LinearLayout {
    @BindView(R.id.parent_main_ad_list_layout)
    protected ParentMainAdView mAdView;
    @BindView(R.id.parent_main_ad_list_new)
    protected ParentMainAdListNewView mainAdListNewView;
    @BindView(R.id.parent_main_header_layout)
    protected ParentMainHeaderView mHeadView;
    @BindView(R.id.parent_main_banner)
    protected ConvenientBanner mBanner;
    @BindView(R.id.parent_main_my_select_layout)
    protected ParentMainMySelectView mSelectView;

    /**
     * Holds the last non-empty ad list from loadBannerAds; the banner click listener and
     * showBanner both read it.
     */
    private ParentAdListData adListData;

    private boolean detached = false;
    /**
     * Banner height plus 12.5dp, in pixels. It stays zero until adjustBannerSize runs, which
     * happens only when skinning is enabled or when a hidden banner is shown.
     */
    private int bannerHeight;

    private Context context;

    public ParentMainNativeView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentMainNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentMainNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this, this);

        // The older ad view starts hidden, so getContentHeight leaves it out unless it is shown
        // elsewhere.
        mAdView.setVisibility(View.GONE);

        initBanner();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    public void refreshHeader() {
        mHeadView.updateHeader();
    }

    /**
     * Null data hides the strip; otherwise the strip shows or hides itself according to its entry
     * list.
     */
    public void setCommonData(ParentMainCommonData data, boolean isHideTitle) {
        if (data == null) {
            mSelectView.setVisibility(GONE);
        } else {
            mSelectView.setData(data.getCommon_app(), isHideTitle);
        }
    }

    public void refreshAdList() {
        mainAdListNewView.refresh();
    }

    public void setAdData(ParentMainAdData data, boolean isRediscovery) {
    }

    /**
     * 更新首页header
     */
    public void updateHeader(boolean visible) {
        mHeadView.setChildRedPointVisible(visible);
    }

    /**
     * The banner contributes the stored bannerHeight rather than a measurement, while the new ad
     * list uses getHeight, which is zero until that view has been laid out.
     */
    public int getContentHeight() {
        int totalHeight = 0;

        if (mSelectView != null && mSelectView.getVisibility() != GONE) {
            totalHeight += mSelectView.getReservedHeight();
        }

        if (mAdView != null && mAdView.getVisibility() != GONE) {
            totalHeight += mAdView.calculateHeight();
        }

        if (mBanner != null && mBanner.getVisibility() != GONE) {
            totalHeight += bannerHeight;
        }
        if (mainAdListNewView != null && mainAdListNewView.getVisibility() != GONE) {
            totalHeight += mainAdListNewView.getHeight();
        }
        return totalHeight;
    }

    public boolean isHeaderShowing() {
        return mHeadView.hasMultipleChildren();
    }

    /**
     * Forwards the same flag to the ad view items and to the banner's current page view.
     */
    public void pauseOrResumeAds(boolean pause) {
        if (mAdView != null) {
            mAdView.updateAdItemsState(pause);
        }
        if (mBanner != null) {
            setBannerPlaying(pause);
        }
    }

    private void initBanner() {
        // With skinning disabled, the banner starts hidden and unsized; showBanner sizes it later
        // if ads arrive.
        if (!MyApplication.getInstance().isSkinEnabled()) {
            mBanner.setVisibility(View.GONE);
        } else {
            adjustBannerSize();
        }
        mBanner.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bounds check stops a click on a page index from throwing when the stored ad
                // list is shorter or missing.
                if (adListData != null && adListData.getAd_info() != null && adListData.getAd_info().size() > position) {
                    ParentNavigator.openUrl(context, adListData.getAd_info().get(position).getAd_url());
                }
            }
        });
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            // Every scroll state change, including the start of a drag, passes false to the
            // current page view.
            @Override
            public void onPageScrollStateChanged(int state) {
                setBannerPlaying(false);
            }
        });
    }

    private void adjustBannerSize() {
        int screenWidth = DeviceInfo.getScreenWidth();
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        params.width = screenWidth - StringUtils.dpToPx(30f);
        // Keeps a 690:240 aspect. If the screen is 1080px wide and dpToPx(30f) yields 90, the
        // width is 990 and the height is 990*240/690 = 344.
        params.height = params.width * 240 / 690;
        mBanner.setLayoutParams(params);

        // The stored height adds 12.5dp to the banner itself; getContentHeight adds this value.
        bannerHeight = params.height + StringUtils.dpToPx(12.5f);
        mBanner.setIndicatorMargin(StringUtils.dpToPx(8f));
        mBanner.setIndicatorSpacing(StringUtils.dpToPx(3.5f));
    }

    public void loadBannerAds(final Function2<Boolean, String, Object> callback) {
        new ParentAdLoader().loadAdInfo("221308", new ParentAdLoader.AdLoadCallback() {
            @Override
            public void onSuccess(ParentAdListData data) {
                // The callback fires on every success before the banner is updated, including
                // empty results.
                callback.invoke(true, "");
                if (data != null && data.getAd_info() != null && data.getAd_info().size() != 0) {
                    adListData = data;
                    showBanner();
                } else {
                    // An empty result hides the banner only when no earlier ad list exists, so a
                    // banner already showing keeps its previous ads.
                    if (adListData == null) {
                        mBanner.stopTurning();
                        mBanner.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // Errors go only to the callback and leave the banner and adListData unchanged.
                callback.invoke(false, errorMsg);
            }
        }, true);
    }

    private void showBanner() {
        // While detached nothing is shown, although adListData already holds the new list for the
        // click listener.
        if (!detached) {
            mBanner.stopTurning();

            // A hidden banner may never have been sized, so it is sized before it becomes visible.
            if (mBanner.getVisibility() == GONE) {
                adjustBannerSize();
            }
            mBanner.setVisibility(VISIBLE);

            StatisticsLogger.onEvent("m_9XJv2o5u", "o_9QqHZnZ1", new String[]{});

            // A single ad gets a transparent indicator, hidden points and no turning; more ads get
            // visible indicators and rotate every 3000 ms.
            if (adListData.getAd_info().size() == 1) {
                mBanner.setPointViewVisible(false);
                mBanner.setPageIndicator(new int[]{android.R.color.transparent, android.R.color.transparent});
                mBanner.setPages(new BannerHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return newHolder();
                    }

                    public AdBannerHolder newHolder() {
                        return new AdBannerHolder();
                    }
                }, adListData.getAd_info());
            } else {
                mBanner.setPointViewVisible(true);
                mBanner.setPageIndicator(new int[]{R.drawable.parent_study_banner_page_indicator, R.drawable.parent_study_banner_page_indicator_focused});
                mBanner.setPages(new BannerHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return newHolder();
                    }

                    public AdBannerHolder newHolder() {
                        return new AdBannerHolder();
                    }
                }, adListData.getAd_info());

                mBanner.startTurning(3000L);
            }
        }
    }

    /**
     * Does nothing when mBanner.getCurrentView() is null; any other result must be a CommonAdParentView or the
     * cast throws.
     */
    public void setBannerPlaying(boolean playing) {
        if (mBanner.getCurrentView() != null) {
            ((CommonAdParentView) mBanner.getCurrentView()).updateVisibleState(playing);
        }
    }
}
