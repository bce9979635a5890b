/*
 * A section that lists the user's training camps. bindData stores the data, toggles the "more"
 * link and the recommend bar, and hands the card list to TrainCampAdapter, which backs the list.
 * The item-click listener and the two click handlers read the stored mTrainData and adapter, log
 * statistics and navigate through ParentNavigator. mItemClicked records a tapped item and stays
 * true until a caller resets it with setItemClicked.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.TrainCampAdapter;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.bean.main.ParentStudyProTrainInfoNew;
import com.sybelio.jzt.bean.main.ParentStudyProgressMyTrainData;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.ListViewForListView;
import com.sybelio.utils.StringUtils;

public class ParentStudyProgressTrainCampView extends LinearLayout {
    @BindView(R.id.parent_study_progress_train_camp_listview)
    protected ListViewForListView mlvTrainCamp;
    @BindView(R.id.parent_study_train_camp_title)
    protected RelativeLayout mrlTitle;
    @BindView(R.id.parent_study_progress_recommend_layout)
    protected RelativeLayout mllRecommend;
    @BindView(R.id.parent_study_progress_recommend_text)
    protected TextView mtvRecommend;
    @BindView(R.id.parent_main_train_camp_title_more)
    protected ImageView mivMore;
    @BindView(R.id.parent_main_train_camp_total_text)
    protected TextView mtvMore;

    private Context mContext;
    /**
     * Created once in onFinishInflate; later binds only replace its data through setData.
     */
    TrainCampAdapter mAdapter;
    /**
     * The last non-null data given to bindData; until then it is null, and both click handlers do
     * nothing.
     */
    ParentStudyProgressMyTrainData mTrainData;
    private boolean mItemClicked = false;

    public ParentStudyProgressTrainCampView(Context context) {
        super(context);
        mContext = context;
    }

    public ParentStudyProgressTrainCampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ParentStudyProgressTrainCampView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this, this);

        mAdapter = new TrainCampAdapter(mContext);
        mlvTrainCamp.setAdapter(mAdapter);

        mlvTrainCamp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Returns without logging or navigating for any position at or beyond the adapter
                // count, including every tap on an empty list.
                if(mAdapter.getCount() == 0 || mAdapter.getCount() <= position) {
                    return;
                }
                ParentStudyProTrainInfoNew itemInfo = mAdapter.getTrainInfo(position);
                if(itemInfo != null) {
                    String statisticsText = "";
                    // Subtitle text is taken first and replaced by a fixed label when a star
                    // object exists; here the star check applies only when text is present and
                    // does not look at the total.
                    if(itemInfo.getSub_title() != null && itemInfo.getSub_title().getText() != null) {
                        statisticsText = itemInfo.getSub_title().getText().getContent();
                        if(itemInfo.getSub_title().getStar() != null) {
                            statisticsText = "今日已完成";
                        }
                    }
                    // The "add" label overrides the others, matching the order in the item view.
                    if(StringUtils.isEqual(itemInfo.getType(), "add")) {
                        statisticsText = "空课程推荐";
                    }
                    // Set before navigation, so the flag is already true by the time the jump is
                    // made.
                    mItemClicked = true;
                    StatisticsLogger.logEvent("m_9XJv2o5u", "o_VaFBbs1H",
                            new String[]{itemInfo.getTitle(), statisticsText});
                    ParentNavigator.openProTrainJump(mContext, itemInfo.getJump());
                }
            }
        });
    }

    @OnClick({R.id.parent_main_train_camp_title_more, R.id.parent_main_train_camp_total_text})
    public void moreCampClick(View v) {
        // Both the arrow and the total text call this handler; nothing happens without a non-empty
        // more URL.
        if(mTrainData != null && !StringUtils.isEmpty(mTrainData.getMore())) {
            ParentNavigator.openWebViewByUrl(mContext, mTrainData.getMore());
        }
    }

    @OnClick(R.id.parent_study_progress_recommend_layout)
    public void recommendClick(View v) {
        // Opens and logs the recommendation only when it has a URL; the logged title may be empty.
        if(mTrainData != null && mTrainData.getRecommend() != null &&
                !StringUtils.isEmpty(mTrainData.getRecommend().getUrl())) {
            ParentNavigator.openWebViewByUrl(mContext, mTrainData.getRecommend().getUrl());

            StatisticsLogger.logEvent("m_9XJv2o5u", "o_ejVJDQ3U",
                    new String[]{mTrainData.getRecommend().getTitle()});
        }
    }

    public void bindData(ParentStudyProgressMyTrainData trainData) {
        // Null data hides the section but keeps the previous mTrainData, so the click handlers
        // still see the old data.
        if(trainData == null) {
            this.setVisibility(View.GONE);
            return;
        } else {
            mTrainData = trainData;
            this.setVisibility(View.VISIBLE);
            // Every optional part is first hidden, then re-shown only where the new data supplies
            // it.
            mlvTrainCamp.setVisibility(View.GONE);
            mllRecommend.setVisibility(View.GONE);
            mtvMore.setVisibility(View.GONE);
            mivMore.setVisibility(View.GONE);
            if(!StringUtils.isEmpty(trainData.getMore())) {
                mtvMore.setVisibility(View.VISIBLE);
                mivMore.setVisibility(View.VISIBLE);
            }

            mlvTrainCamp.setVisibility(View.VISIBLE);

            ParentStudyProgressMyTrainData.ParentTrainRecommendInfo recommendInfo = trainData.getRecommend();

            // Only the first card is checked for null. With no usable first card and no
            // recommendation, the section is hidden before the adapter is updated.
            if((trainData.getCard_list() == null || trainData.getCard_list().size() == 0 || trainData.getCard_list().get(0) == null) && recommendInfo == null) {
                this.setVisibility(View.GONE);
                return;
            }

            // Runs also when a recommendation exists but the list is empty or null, so the adapter
            // must accept those.
            mAdapter.setData(trainData.getCard_list());

            // The recommend bar needs a non-empty title, and an impression is logged on every bind
            // that shows it.
            if(recommendInfo != null && !StringUtils.isEmpty(recommendInfo.getTitle())) {
                mllRecommend.setVisibility(View.VISIBLE);
                mtvRecommend.setText(recommendInfo.getTitle());

                StatisticsLogger.logEvent("m_9XJv2o5u", "o_q9HyHn5o",
                        new String[]{recommendInfo.getTitle()});
            }
        }
    }

    public boolean getItemClicked() {
        return mItemClicked;
    }

    public void setItemClicked(boolean isClick) {
        mItemClicked = isClick;
    }
}
