/*
 * A list row that shows one training-camp card. After inflation it binds its child views and sizes
 * the image box from the screen width. bindData then fills the title, image, tag chips, a subtitle
 * with an optional star rating, a bottom line with an optional progress bar, and the "add"
 * variant, then logs a statistics event. bindData must run only after onFinishInflate, because
 * every view it touches is bound there. It begins by hiding the stars, bar and percent text and
 * clearing the tags, so a reused row does not keep the previous card's state.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.main.ParentStudyProTrainInfoNew;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.StringUtils;

public class ParentStudyProgressTrainCampItemView extends RelativeLayout {
    @BindView(R.id.parent_train_camp_img)
    protected AutoDownloadImgView mivImg;
    @BindView(R.id.parent_train_camp_img_layout)
    protected RelativeLayout mrlItemImg;
    @BindView(R.id.parent_study_progress_train_camp_content_layout)
    protected RelativeLayout mrlItemContent;
    @BindView(R.id.parent_study_train_camp_item_title)
    protected TextView mtvItemTitle;
    @BindView(R.id.parent_study_train_camp_item_text)
    protected TextView mtvItemText;
    @BindView(R.id.parent_study_train_camp_item_add)
    protected TextView mtvItemAdd;
    @BindView(R.id.parent_study_train_camp_item_bottom_text)
    protected TextView mtvBottomText;
    @BindView(R.id.parent_study_train_camp_item_stars)
    protected RatingBar mrbStars;
    @BindView(R.id.parent_train_camp_item_progress_bar)
    protected ProgressBar mpbProgress;
    @BindView(R.id.parent_study_train_camp_item_persent_text)
    protected TextView mtvPersent;
    @BindView(R.id.parent_study_pro_train_tag_layout)
    protected LinearLayout mTagLayout;

    private Context mContext;

    public ParentStudyProgressTrainCampItemView(Context context) {
        super(context);
        mContext = context;
    }

    public ParentStudyProgressTrainCampItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ParentStudyProgressTrainCampItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Fills the @BindView fields; all later sizing and bindData calls depend on them being
        // non-null.
        ButterKnife.bind(this, this);

        // Image size is scaled from a 750-wide design to the screen width
        int screenWidth = DeviceInfo.getScreenWidth();
        ViewGroup.LayoutParams imgLayoutParams = mrlItemImg.getLayoutParams();
        // On a 1080-pixel-wide screen this gives a 216 by 288 box, keeping the 3:4 ratio of the
        // 150 by 200 design.
        imgLayoutParams.width = screenWidth * 150 / 750;
        imgLayoutParams.height = screenWidth * 200 / 750;

        mrlItemImg.setLayoutParams(imgLayoutParams);

        ViewGroup.LayoutParams contentLayoutParams = mrlItemContent.getLayoutParams();
        contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The content area takes the image height so both halves of the row line up.
        contentLayoutParams.height = imgLayoutParams.height;

        mrlItemContent.setLayoutParams(contentLayoutParams);
    }

    public void bindData(ParentStudyProTrainInfoNew itemInfo) {
        // Reset for reuse; later branches only turn these views back on when the data carries
        // them.
        mrbStars.setVisibility(GONE);
        mpbProgress.setVisibility(GONE);
        mtvPersent.setVisibility(GONE);

        mtvItemTitle.setText(itemInfo.getTitle());
        mivImg.loadImage(itemInfo.getIcon(), R.drawable.parent_study_progress_default_img);

        // Tags are rebuilt on every bind; a null or empty label list leaves the layout empty.
        mTagLayout.removeAllViews();
        if(itemInfo.getLabels() != null && itemInfo.getLabels().size() != 0) {
            for(String tag : itemInfo.getLabels()) {
                TextView tagView = new TextView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each chip gets a right margin of 5 dp converted to pixels, which spaces the
                // chips apart.
                layoutParams.setMargins(0, 0, StringUtils.dpToPx(5), 0);
                tagView.setLayoutParams(layoutParams);
                tagView.setTextAppearance(getContext(), R.style.study_pro_train_tag_style);
                tagView.setBackgroundResource(R.drawable.parent_study_pro_train_tag_bg);
                tagView.setText(tag);
                mTagLayout.addView(tagView);
            }
        }

        // The last matching rule wins: subtitle text, then a fixed label when stars are shown,
        // then a fixed label for "add" cards.
        String statisticsText = "";
        ParentStudyProTrainInfoNew.SubTitleBean subTitleBean = itemInfo.getSub_title();
        // INVISIBLE rather than GONE keeps the space, so the row height stays the same without a
        // subtitle.
        if(subTitleBean == null) {
            mtvItemText.setVisibility(INVISIBLE);
            mrbStars.setVisibility(INVISIBLE);
        } else {
            if(subTitleBean.getText() != null) {
                mtvItemText.setVisibility(VISIBLE);
                // With no colour given, the text keeps whatever colour it last had, which may come
                // from a previous bind.
                if(!StringUtils.isEmpty(subTitleBean.getText().getColor())) {
                    mtvItemText.setTextColor(Color.parseColor(subTitleBean.getText().getColor()));
                }
                mtvItemText.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                mtvItemText.setText(subTitleBean.getText().getContent());
                statisticsText = subTitleBean.getText().getContent();
            } else {
                mtvItemText.setVisibility(INVISIBLE);
            }
            // A total of zero counts as no rating. Because the top reset used GONE, the stars then
            // stay hidden.
            if(subTitleBean.getStar() != null && subTitleBean.getStar().getTotal() != 0) {
                mrbStars.setVisibility(VISIBLE);
                mrbStars.setRating(subTitleBean.getStar().getCount());
                mrbStars.setNumStars(subTitleBean.getStar().getTotal());
                statisticsText = "今日已完成";
            }
        }

        ParentStudyProTrainInfoNew.BottomBean bottomBean = itemInfo.getBottom();
        // "add" cards never show the bottom line or progress; their bottom text goes to mtvItemAdd
        // further down.
        if(bottomBean == null || StringUtils.isEqual(itemInfo.getType(), "add")) {
            mtvBottomText.setVisibility(View.INVISIBLE);
            mpbProgress.setVisibility(View.GONE);
            mtvPersent.setVisibility(View.GONE);
        } else {
            if(bottomBean.getText() != null) {
                mtvBottomText.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(bottomBean.getText().getColor())) {
                    mtvBottomText.setTextColor(Color.parseColor(bottomBean.getText().getColor()));
                }
                mtvBottomText.setText(bottomBean.getText().getContent());
            } else {
                mtvBottomText.setVisibility(View.INVISIBLE);
            }
            // When progress is absent, the bar stays hidden from the top reset.
            if(bottomBean.getProgress() != null) {
                mpbProgress.setVisibility(View.VISIBLE);
                mtvPersent.setVisibility(View.VISIBLE);
                // The rate is a fraction, truncated when scaled: 0.456 becomes 45.
                mpbProgress.setProgress((int)(bottomBean.getProgress().getRate() * 100.0));
                mtvPersent.setText(bottomBean.getProgress().getRate_text());
            }
        }

        // "add" cards allow a two-line title; other cards are limited to one line in the else
        // branch.
        if(StringUtils.isEqual(itemInfo.getType(), "add")) {
            mtvItemTitle.setMaxLines(2);
            statisticsText = "空课程推荐";
            // Any exception here, such as a null bottom or an unparsable colour, is only printed.
            // mtvItemAdd has already been cleared and made visible, and stays that way.
            try {
                mtvItemAdd.setText("");
                mtvItemAdd.setVisibility(View.VISIBLE);
                mtvItemAdd.setText(bottomBean.getText().getContent());
                mtvItemAdd.setTextColor(Color.parseColor(bottomBean.getText().getColor()));
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        } else {
            mtvItemAdd.setVisibility(GONE);
            mtvItemTitle.setMaxLines(1);
        }

        // Logs the title with the statisticsText chosen above.
        StatisticsLogger.logEvent("m_9XJv2o5u", "o_B68Y8yZQ",
                new String[]{itemInfo.getTitle(), statisticsText});
    }
}
