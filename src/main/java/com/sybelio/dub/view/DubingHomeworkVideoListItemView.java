/*
 * One row of the homework dubbing list. bindData stores the DubVideoItem, fills the title, day
 * label, status icon and knowledge section, and picks between the open button and the voice
 * button. It then loads the cover and sizes the cover and message area for the screen.
 * dubingBeginClick reads that stored item: a synthesised dub opens its history detail, an
 * unsynthesised one only gets a toast, and an undubbed one opens the origin detail screen with the
 * last-row flag from updateLastFlag. Each case is then logged.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.sybelio.dub.activity.DubingHomeworkMyHistoryDetialActivity;
import com.sybelio.dub.activity.DubingHomeworkOriginDetailActivity;
import com.sybelio.dub.model.DubVideoItem;
import com.sybelio.dub.player.DubStatistics;
import com.sybelio.dub.player.DubVoiceItem;
import com.sybelio.dub.toast.DubScreenUtil;
import com.sybelio.dub.toast.DubToast;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.StringUtils;

/**
 *
 * 配音作业列表
 */
public class DubingHomeworkVideoListItemView extends RelativeLayout {


    @BindView(com.rjsz.booksdk.R.dimen.abc_floating_window_z)
    ImageView mivItemStatus;
    @BindView(org.xwalk.core.R.dimen.dropdown_item_divider_height)
    TextView mtvVideoDayText;
    @BindView(R.dimen.design_tab_text_size)
    TextView mtvVoiceTitle;
    @BindView(R.dimen.design_tab_text_size_2line)
    TextView mtvVoiceContent;
    @BindView(com.rjsz.booksdk.R.dimen.disabled_alpha_material_light)
    TextView mtvOpenBtn;
    @BindView(com.rjsz.booksdk.R.dimen.disabled_alpha_material_dark)
    TextView mtvVoiceBtn;
    @BindView(R.dimen.divider_height)
    TextView mtvOpenTip;
    @BindView(R.dimen.design_snackbar_text_size)
    ImageView mivVideoImg;
    @BindView(R.dimen.design_snackbar_padding_vertical)
    LinearLayout mllItemLayout;
    @BindView(R.dimen.design_tab_max_width)
    ScrollView mllMessageLayout;
    @BindView(org.xwalk.core.R.dimen.color_picker_gradient_margin)
    TextView mTextViewTitle;
    @BindView(R.dimen.dialog_title_text_size)
    DubingHomeworkKownlegeView mDubingHomeworkKnowlegeView;

    /**
     * Set only through updateLastFlag and handed to DubVoiceItem when a dubbing screen is opened.
     */
    public boolean isLastItem = false;

    private Context context;

    public DubingHomeworkVideoListItemView(Context context) {
        super(context);
        this.context = context;
    }

    public DubingHomeworkVideoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DubingHomeworkVideoListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Background of the voice button as inflated, shown again for items not dubbed yet.
     */
    private Drawable mVoiceBtnDefaultBg;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        // Captured right after binding, because mtvVoiceBtn is null before it and bindData later
        // overwrites the background with green or gray drawables.
        mVoiceBtnDefaultBg = mtvVoiceBtn.getBackground();
    }

    /**
     * The available height lltH is the screen height minus the two passed heights and the status
     * and navigation bars. The fixed rows (day, title, open button, top gap, bottom gap) are
     * summed into height. The cover is the screen width less 100 dp, its height is 330/550 of that
     * width, and the message area is 355/550 of it.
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
        // The leftover moveH is re-split only when it is positive but smaller than cover plus
        // message; zero or negative leftover keeps the defaults. Example: a 260 px cover needs 156
        // + 167 = 323 px. With 248 px left, the cover gets 248*330/685 = 119, the message gets
        // 248-119 = 129, and the width becomes 119*550/330 = 198.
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

    /**
     * Marks this row as last only when lastPos + 1 equals showPos, for example lastPos 4 and
     * showPos 5. Any other pair clears the flag, so rebinding a row resets it.
     */
    public void updateLastFlag(int lastPos, int showPos){
        if((lastPos + 1) == showPos){
            isLastItem = true;
        }else{
            isLastItem = false;
        }
    }

    @OnClick(2131362000)
    public void dubingBeginClick(View view) {
        String from = "";
        // A dubbed item opens its history detail only once it is synthesised; before that only a
        // toast shows, though the event is still logged as 查看配音.
        if (dubData.hasDubbed()) {
            if (dubData.isSynthesised()) {
                Intent intent = new Intent(context, DubingHomeworkMyHistoryDetialActivity.class);
                intent.putExtra("key_history_dub_id", dubData.getId());
                context.startActivity(intent);
            } else {
                ToastHelper.makeToast(context.getString(com.sybelio.dub.R.string.dubing_is_synthesise_text_tip)).show();
            }
            from = "查看配音";
        } else {
            Intent intent = new Intent(context, DubingHomeworkOriginDetailActivity.class);
            intent.putExtra("key_dub_id", dubData.getId());
            // The whole DubVideoItem goes along as an extra besides its id, so its type must be
            // one that putExtra accepts (Serializable or Parcelable).
            intent.putExtra("key_homework_video_info_obj", dubData);
            // The singleton learns whether this is the last row before the activity starts.
            DubVoiceItem.getInstance().setLastItem(isLastItem);

            context.startActivity(intent);
            from = "去配音";
        }
        DubStatistics.logEvent("m_Q5i7Fy5K", "o_Osguvb4e", dubData.getId(), from);
    }

    @OnClick(2131362001)
    public void dubingOpenClick(View view) {
        DubToast.makeToast(context.getString(com.sybelio.dub.R.string.dubing_open_btn_click_tip)).show();
    }

    private String categoryName;

    private String categoryId;

    /**
     * Takes the name first, then the id; DubingVideoListItemView.setCategory takes them in the
     * opposite order.
     */
    public void setCategory(String categoryName, String categoryId) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    DubVideoItem dubData;
    String groupId;

    /**
     * @param dayNum          天数
     * @param openSetting     是否开放
     * @param dubData         配音信息
     */
    public void bindData(int dayNum, boolean openSetting, DubVideoItem dubData, String groupId, int homeworkView, int mainView) {
        this.dubData = dubData;
        this.groupId = groupId;

        mTextViewTitle.setText(dubData.getTitle());
        mtvVideoDayText.setText(context.getString(com.sybelio.dub.R.string.dubing_day_text, dayNum));
        if (openSetting) {
            mtvOpenBtn.setVisibility(View.VISIBLE);
            mtvVoiceBtn.setVisibility(View.GONE);
            mtvOpenTip.setVisibility(View.VISIBLE);
        } else {
            mtvOpenBtn.setVisibility(View.GONE);
            mtvVoiceBtn.setVisibility(View.VISIBLE);
            mtvOpenTip.setVisibility(View.INVISIBLE);
            if (dubData.hasDubbed()) {
                mtvVoiceBtn.setText("查看配音");
                if (dubData.isSynthesised()) { // 合成成功
                    mtvVoiceBtn.setBackgroundResource(com.sybelio.dub.R.drawable.dubing_btn_green_bg);
                } else {
                    mtvVoiceBtn.setBackgroundResource(com.sybelio.dub.R.drawable.dubing_btn_gray_bg);
                }
            } else {
                mtvVoiceBtn.setText("去配音");
                // Restores the inflated background, since an earlier bindData call on this view
                // may have left the green or gray one.
                mtvVoiceBtn.setBackgroundDrawable(mVoiceBtnDefaultBg);
            }

        }
        if (dubData.hasDubbed()) {
            mivItemStatus.setVisibility(View.VISIBLE);
        } else {
            mivItemStatus.setVisibility(View.GONE);
        }

        // This row hides the voice title and content views and shows the title in mTextViewTitle
        // instead.
        mtvVoiceTitle.setVisibility(GONE);
        mtvVoiceContent.setVisibility(GONE);

        if (dubData != null) {
            // Passes grammarItems first and wordItems second, which matches the list types that
            // bindKnowledge declares.
            mDubingHomeworkKnowlegeView.bindKnowledge(context, dubData.grammarItems, dubData.wordItems);
        }

        // 加载封面图片
        l.c(context).a(dubData.getCoverUrl())
                .d(com.sybelio.dub.R.drawable.dubing_album_detail_item_default_img)
                .j(com.sybelio.dub.R.drawable.dubing_album_detail_item_default_img)
                .a(new com.bumptech.glide.load.resource.bitmap.e_2[]{new RoundedCornerTransform(context, StringUtils.dpToPx(25f), RoundedCornerTransform.CornerType.TOP)})
                .a(mivVideoImg);


        adjustLayoutSize(homeworkView, mainView);

        // The message ScrollView is made focusable in touch mode and asked for focus only after
        // its size is final.
        mllMessageLayout.setFocusableInTouchMode(true);
        mllMessageLayout.setFocusable(true);
        mllMessageLayout.requestFocus();
    }
}
