/*
 * Shows a horizontally scrolling row of ad cards with an optional title, fed by bindData.
 * onFinishInflate binds the views, sizes the list to the screen width, and attaches the adapter, a
 * scroll listener and a click handler. bindData then swaps in the ad list or hides the whole view,
 * and calculateHeight reports the space the row takes. bindData and updateAdItemsState both depend
 * on onFinishInflate having run first, because the adapter and layoutManager are created there.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.ParentMainAdListAdapter;
import com.sybelio.jzt.bean.main.ParentMainAdData;
import com.sybelio.jzt.bean.main.ParentMainAdInfo;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.view.CommonAdParentView;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.DeviceInfo;

import java.util.List;

public class ParentMainAdView extends LinearLayout {
    private Context context;
    @BindView(R.id.parent_main_ad_title)
    protected TextView mtvAdTitle;
    @BindView(R.id.parent_main_ad_list)
    protected RecyclerView mRecyclerView;
    private ParentMainAdListAdapter adapter;

    public ParentMainAdView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentMainAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentMainAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Last data passed to bindData, kept even when null so calculateHeight can report 0 for it.
     */
    ParentMainAdData adData;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);


        int screenWidth = DeviceInfo.getScreenWidth();

        // Stored in a field so updateAdItemsState can look up the laid-out card views by adapter
        // position.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new ParentMainAdListAdapter(context);

        final int spacingInPixels = StringUtils.dip2px(7);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        mRecyclerView.setAdapter(adapter);


        ViewGroup.LayoutParams listParams = mRecyclerView.getLayoutParams();
        // The list is made 15dp narrower than the screen whatever its layout width was, and its
        // height follows its content.
        listParams.width = screenWidth -  StringUtils.dip2px(15);
        listParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(listParams);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, so the state of each on-screen card is refreshed
                // continuously while the row moves.
                updateAdItemsState(false);
            }
        });

        adapter.setOnItemClickListener(new ParentMainAdListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                ParentMainAdInfo adInfo = adapter.getItem(index);
                // A tap with no item at that index or an empty URL is ignored, so nothing opens
                // and no click event is logged.
                if (null != adInfo && !StringUtils.isEmpty(adInfo.getAd_url())) {
                    ParentNavigator.openUrl(context, adInfo.getAd_url());
                    StatisticsLogger.onEvent("m_vmgHkNHi", "o_qOGfZVsZ");
                }
            }
        });

    }

    /**
     * Returns 0 while the view is gone or there are no ads. Otherwise the height comes from the
     * screen width: a 1080px screen gives 1080*180/750 = 259 (the multiplication comes before the
     * integer division), plus 13dp, 20dp and 20dp, each converted separately by dip2px.
     */
    public int calculateHeight() {
        if (this.getVisibility() == View.GONE || adData == null || adData.getAds() == null || adData.getAds().size() == 0 ) {
            return 0;
        } else{
            return DeviceInfo.getScreenWidth()*180/750+StringUtils.dip2px(13)+StringUtils.dip2px(20) + StringUtils.dip2px(20);

        }

    }

    LinearLayoutManager layoutManager;

    /**
     * A null or empty ad list hides the view and returns before the title, adapter or display
     * event are touched. When isTop is true the title becomes INVISIBLE, so it still keeps its
     * space in the layout.
     */
    public void bindData(ParentMainAdData adData, boolean isTop) {
        this.adData = adData;
        if (adData == null) {
            this.setVisibility(GONE);
            return;
        }

        List<ParentMainAdInfo> items = adData.getAds();
        if (null == items || items.size() ==0) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(View.VISIBLE);
        StatisticsLogger.onEvent("m_vmgHkNHi", "o_G21EcDyV");
        if (isTop) {
            mtvAdTitle.setVisibility(INVISIBLE);
        } else {
            mtvAdTitle.setVisibility(VISIBLE);
        }

        adapter.setData(adData.getAds());
        adapter.notifyDataSetChanged();
    }


    /**
     * Only positions currently laid out return a view from findViewByPosition, and the rest are
     * skipped. Every card view the adapter creates must be a CommonAdParentView for the cast to
     * succeed.
     */
    public void updateAdItemsState(boolean flag) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View v = layoutManager.findViewByPosition(i);
            if (null != v) {
                CommonAdParentView adView = (CommonAdParentView)v;
                adView.updateVisibleState(flag);
            }
        }
    }

}
