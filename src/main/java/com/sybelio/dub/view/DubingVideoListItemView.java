/*
 * A row of the general dubbing video list. bindData shows the title, content, day label and dubbed
 * icon, switches between the open button with its tip and the voice button, loads the cover, and
 * then sizes the cover and message area for the screen. dubingBeginClick always opens the origin
 * detail screen with the item id and the category from setCategory, and logs the group id;
 * dubingOpenClick only shows a tip. setCategory and bindData must run before a click for its
 * extras and log to carry values.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.l;
import com.rjsz.booksdk.R;
import com.sybelio.dub.activity.DubingOriginDetailActivity;
import com.sybelio.dub.model.DubVideoItem;
import com.sybelio.dub.player.DubStatistics;
import com.sybelio.dub.toast.DubScreenUtil;
import com.sybelio.dub.toast.DubToast;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.StringUtils;

/**
 * 配音视频列表项
 */
public class DubingVideoListItemView extends RelativeLayout {


    @BindView(R.dimen.abc_floating_window_z)
    ImageView mivItemStatus;
    @BindView(org.xwalk.core.R.dimen.dropdown_item_divider_height)
    TextView mtvVideoDayText;
    @BindView(com.sybelio.jzt.R.dimen.design_tab_text_size)
    TextView mtvVoiceTitle;
    @BindView(com.sybelio.jzt.R.dimen.design_tab_text_size_2line)
    TextView mtvVoiceContent;
    @BindView(R.dimen.disabled_alpha_material_light)
    TextView mtvOpenBtn;
    @BindView(R.dimen.disabled_alpha_material_dark)
    TextView mtvVoiceBtn;
    @BindView(com.sybelio.jzt.R.dimen.divider_height)
    TextView mtvOpenTip;
    @BindView(com.sybelio.jzt.R.dimen.design_snackbar_text_size)
    ImageView mivVideoImg;
    @BindView(com.sybelio.jzt.R.dimen.design_snackbar_padding_vertical)
    LinearLayout mllItemLayout;
    @BindView(com.sybelio.jzt.R.dimen.design_tab_max_width)
    ScrollView mllMessageLayout;

    /**
     * Held for string lookups, toasts and starting the detail activity.
     */
    private Context context;

    public DubingVideoListItemView(Context context) {
        super(context);
        this.context = context;
    }

    public DubingVideoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DubingVideoListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every @BindView field stays null until this bind runs.
        ButterKnife.bind(this, this);
    }

    /**
     * Same sizing as the homework row. The height left after the two given heights and the status
     * and navigation bars, less 152 dp of fixed rows, is compared with cover plus message height.
     * That sum is 685/550 of the cover width, which is the screen width less 100 dp.
     */
    private void adjustLayoutSize(int homeworkView, int mainView){
        int screenW = DeviceInfo.getScreenWidth();
        int dubingListH = DeviceInfo.getScreenHeight();
        // 列表项可用高度
        int lltH = dubingListH - homeworkView - mainView - DubScreenUtil.getStatusBarHeight(context) - DubScreenUtil.getNavigationBarHeight(context);

        int dayH = StringUtils.dpToPx(15f+15f);

        int titleH = StringUtils.dpToPx(44f);

        int openLen = StringUtils.dpToPx(45f);
        int tvContentTop = StringUtils.dpToPx(18f);
        int okLen = StringUtils.dpToPx(15f);
        int height = dayH + titleH + openLen + tvContentTop + okLen;

        int dubingListImgW = screenW - StringUtils.dpToPx(50f+50f );

        // RoundCorner 330  550 

        int dubingListImgH = dubingListImgW * 330 / 550; // 图片
        int messageW =  dubingListImgW * 355 / 550;

        int moveH = lltH - height;
        // Shrinks the area only when the leftover space is positive but too small. For example,
        // 323 px needed and 248 px left gives a 119 px cover, a 129 px message area and a cover
        // 198 px wide. Zero or negative space keeps the default sizes.
        if(moveH > 0 && moveH < dubingListImgH + messageW){//需要调整的情况下， 一般是小屏幕
            moveH = ((lltH- height) * 330) / 685;
            dubingListImgH = moveH;
            messageW = lltH - height - dubingListImgH;
            dubingListImgW = (dubingListImgH * 550) / 330;
        }
        ViewGroup.LayoutParams imgParams = mivVideoImg.getLayoutParams();
        imgParams.width = dubingListImgW;
        imgParams.height = dubingListImgH;
        mivVideoImg.setLayoutParams(imgParams);


        ViewGroup.LayoutParams messageParams =  mllMessageLayout.getLayoutParams();
        messageParams.width = dubingListImgW;
        messageParams.height = messageW;
        mllMessageLayout.setLayoutParams(messageParams);

    }

    @OnClick(2131362000)
    public void dubingBeginClick(View view) {
        // Unlike the homework row, this path opens the same screen whether or not the item has
        // been dubbed.
        Intent intent = new Intent(context, DubingOriginDetailActivity.class);
        intent.putExtra("key_dub_id", dubData.getId());
        intent.putExtra("key_category_name", categoryName);
        intent.putExtra("key_category_id", categoryId);
        context.startActivity(intent);
        // The log carries groupId, not the item id.
        DubStatistics.logEvent("m_Q5i7Fy5K", "o_cqb1eH1I", groupId);
    }

    @OnClick(2131362001)
    public void dubingOpenClick(View view) {
        DubToast.makeToast(context.getString(com.sybelio.dub.R.string.dubing_open_btn_click_tip)).show();
    }

    private String categoryName;

    private String categoryId;

    /**
     * Takes the id first, then the name; the intent carries them under key_category_id and
     * key_category_name.
     */
    public void setCategory(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;

    }

    DubVideoItem dubData;
    String groupId;

    /**
     * @param dayNum          天数
     * @param openSetting     是否开放
     * @param dubData         配音信息
     */
    public void bindData(int dayNum, boolean openSetting, DubVideoItem dubData, String groupId,  int homeworkView, int mainView) {
        this.dubData = dubData;
        this.groupId = groupId;

        mtvVoiceTitle.setText(dubData.getTitle());
        mtvVoiceContent.setText(dubData.getContent());
        mtvVideoDayText.setText(context.getString(com.sybelio.dub.R.string.dubing_day_text, dayNum));
        if (openSetting) {
            mtvOpenBtn.setVisibility(View.VISIBLE);
            mtvVoiceBtn.setVisibility(View.GONE);
            mtvOpenTip.setVisibility(View.VISIBLE);
        } else {
            mtvOpenBtn.setVisibility(View.GONE);
            mtvVoiceBtn.setVisibility(View.VISIBLE);
            mtvOpenTip.setVisibility(View.INVISIBLE);

        }
        if (dubData.hasDubbed()) {
            mivItemStatus.setVisibility(View.VISIBLE);
        } else {
            mivItemStatus.setVisibility(View.GONE);
        }


        // 加载封面图片
        l.c(context).a(dubData.getCoverUrl())
                .d(com.sybelio.dub.R.drawable.dubing_album_detail_item_default_img)
                .j(com.sybelio.dub.R.drawable.dubing_album_detail_item_default_img)
                .a(new com.bumptech.glide.load.resource.bitmap.e_2[]{new RoundedCornerTransform(context, StringUtils.dpToPx(25f), RoundedCornerTransform.CornerType.TOP)})
                .a(mivVideoImg);

        // Runs last and only sets layout params, so the sizes depend on the two heights the caller
        // passes in.
        adjustLayoutSize(homeworkView, mainView);
    }


}
