/*
 * A row of the user's recorded dubs. bindData shows the cover, title, duration, level and homework
 * icon, sets a mask with publish and synthesis hints from the status and synthesis state, and
 * shows a select marker. The list passed to bindData is kept by reference, and setItemSelected
 * adds or removes this row's item in it, so the caller's list follows the selection. Sizes are
 * taken from the screen width once, in onFinishInflate after binding.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.model.DubVoiceData;
import com.sybelio.dub.toast.DubTimeUtil;
import com.sybelio.jzt.R;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class DubingVoiceListItemView extends LinearLayout {



    @BindView(org.xwalk.core.R.dimen.color_picker_gradient_margin)
    TextView mtvVideoName;
    @BindView(R.dimen.height_row_weixin)
    TextView mtvVideoTime;

    @BindView(com.sybelio.dub.R.dimen.framework_remote_log_filter_height)
    RelativeLayout mllVideoItemLayout;
    @BindView(R.dimen.common_activity_bg_margin_left)
    TextView mrbLevel;



    @BindView(R.dimen.height_top_bar)
    ImageView mivIsHomeWorkIcon;

    @BindView(com.sybelio.dub.R.dimen.framework_remote_log_filter_textsize)
    public ImageView mbtnPublish;

    @BindView(R.dimen.field_textsize)
    public ImageView mbtnDelSelect;

    @BindView(R.dimen.half_padding)
    public TextView mtvSynthesise;


    @BindView(R.dimen.design_snackbar_text_size)
    AutoDownloadImgView mivVideoImg;

    @BindView(R.dimen.design_tab_max_width)
    RelativeLayout mrlVideoMessageLayout;
    @BindView(com.sybelio.dub.R.dimen.framework_remote_log_filter_marginleft)
    RelativeLayout mrlImageLayout;
    @BindView(com.sybelio.dub.R.dimen.framework_remote_log_filter_marginright)
    RelativeLayout mrlMaskLayout;

    public DubingVoiceListItemView(Context context) {
        super(context);
        this.context = context;
    }

    public DubingVoiceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DubingVoiceListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        // adjustLayout runs only after binding, because it reads the layout params of bound
        // children.
        adjustLayout();
    }

    /**
     * The image box is 200/750 of the screen width wide and 120/200 of that width tall, so a 1080
     * px screen gives 288 x 172 px. The row is the screen width less 30 dp, wrap-content high,
     * with 8 dp left and 15 dp right margins.
     */
    private void adjustLayout(){
        int xLen = DeviceInfo.getScreenWidth();

        int imgMarginL = xLen * 200 /750;
        ViewGroup.LayoutParams imgParams = mrlImageLayout.getLayoutParams();
        imgParams.width = imgMarginL;
        imgParams.height = imgParams.width * 120 / 200;
        mrlImageLayout.setLayoutParams(imgParams);



        LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(
                xLen - StringUtils.dpToPx(15f+15f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(StringUtils.dpToPx(8f), 0,StringUtils.dpToPx(15f), 0);
        mllVideoItemLayout.setLayoutParams(params);
    }
    private DubVoiceData item = null;
    private List<DubVoiceData> selectedList;

    /**
     * The mask is hidden only when status is "1" and the item is synthesised. Otherwise the
     * publish icon shows unless status is "1", and the synthesis label shows unless the item is
     * synthesised.
     */
    public void bindData(DubVoiceData item, String status, boolean willPublish, List<DubVoiceData> selectList) {
        this.item = item;

        this.selectedList = selectList;

        mivVideoImg.loadImage(this.item.getCoverUrl(), com.sybelio.dub.R.drawable.dubing_history_item_default_img);
        mtvVideoName.setText(this.item.getTitle());
        mtvVideoTime.setText(DubTimeUtil.formatTime(this.item.getDuration()));

        // 状态：0未发布，1已发布
        if(StringUtils.isStringEquals(status, "1") && item.isSynthesised()){
            mrlMaskLayout.setVisibility(GONE);
        }else {
            mrlMaskLayout.setVisibility(VISIBLE);

            if(StringUtils.isStringEquals(status, "1"))
                mbtnPublish.setVisibility(GONE);
            else
                mbtnPublish.setVisibility(VISIBLE);

            if(this.item.isSynthesised())
                mtvSynthesise.setVisibility(GONE);
            else
                mtvSynthesise.setVisibility(VISIBLE);

        }

        mrbLevel.setText((this.item.getLevel() + ""));

        // 选中状态显示
        if(willPublish){
            mbtnDelSelect.setVisibility(VISIBLE);
        }else{
            mbtnDelSelect.setVisibility(GONE);
        }

        // The icon follows membership through contains, so it rests on DubVoiceData equality.
        // willPublish decides only whether the marker is visible.
        if(selectedList.contains(this.item)){
            mbtnDelSelect.setImageResource(com.sybelio.dub.R.drawable.dubing_voice_select_icon);
        }else {
            mbtnDelSelect.setImageResource(com.sybelio.dub.R.drawable.dubing_voice_unselect_icon);
        }

        // 显示配音作业
        if(this.item.isHomework()){
            mivIsHomeWorkIcon.setVisibility(VISIBLE);
        }else{
            mivIsHomeWorkIcon.setVisibility(GONE);
        }
        this.selectedList = selectList;

    }

    /**
     * Updates the icon and the list together. It works on the list from the last bindData, so it
     * must follow a bind. Whether selecting twice stores the item twice depends on the List passed
     * in.
     */
    public void setItemSelected(boolean selected){
        if(selected){
            mbtnDelSelect.setImageResource(com.sybelio.dub.R.drawable.dubing_voice_select_icon);
            selectedList.add(item);
        }else {
            mbtnDelSelect.setImageResource(com.sybelio.dub.R.drawable.dubing_voice_unselect_icon);
            selectedList.remove(item);
        }
    }

    /**
     * Reads the shared list, so a change made to that list elsewhere shows up here too.
     */
    public boolean isItemSelected(){
        return selectedList.contains(item);
    }

    private Context context;
}
