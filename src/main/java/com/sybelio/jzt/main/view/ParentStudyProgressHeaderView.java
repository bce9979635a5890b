/*
 * Header bar of a parent study-progress screen showing the current child's avatar and shortened
 * name, a child selector, a reward button and a photo button, the last two each present in a large
 * row and a small row. refreshChildInfo reads login and student state from UserInfoManager, sets
 * what is visible, then runs the settings observer that picks the large or small row from an
 * estimated text width. setRewardInfo fills the text and highlight of both reward buttons. The two
 * guide-position methods report screen coordinates and a drawable for whichever row is showing.
 * Clicks go to the child-select callback, PicRouter or a web view, and each is logged.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.bean.ParentRewardQueryInfo;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.helper.SettingsStore;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.router.PicRouter;
import com.sybelio.jzt.view.ParentRewardView;
import com.sybelio.jzt.view.childselect.ChildSelectPopup;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ParentStudyProgressHeaderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept from the constructor and used to open the reward web page in onClick.
     */
    private Context context;

    @BindView(com.sybelio.jzt.R.id.parent_current_child_name)
    protected TextView mtvCurrentChildName;

    @BindView(com.sybelio.jzt.R.id.parent_select_child_layout)
    protected RelativeLayout mrlChildSelectLayout;

    @BindView(com.sybelio.jzt.R.id.adiv_study_pro_title_head)
    protected AutoDownloadImgView mHeadIcon;

    @BindView(com.sybelio.jzt.R.id.parent_grow_change_child_btn)
    protected ImageView mtvChildSelect;

    @BindView(com.sybelio.jzt.R.id.parent_select_red_hot_view)
    protected ImageView mivChildRedPoint;

    @BindView(com.sybelio.jzt.R.id.parent_study_header_reward)
    protected ParentRewardView mtvReward;

    @BindView(com.sybelio.jzt.R.id.parent_study_pro_correct_hw)
    protected RelativeLayout parent_study_pro_correct_hw;

    @BindView(com.sybelio.jzt.R.id.rl_parent_study_pro_head_btn_large)
    protected RelativeLayout rl_parent_study_pro_head_btn_large;

    @BindView(com.sybelio.jzt.R.id.rl_parent_study_pro_head_btn_small)
    protected LinearLayout rl_parent_study_pro_head_btn_small;

    @BindView(com.sybelio.jzt.R.id.parent_study_header_reward_2)
    protected ParentRewardView mtvRewardSmall;

    @BindView(com.sybelio.jzt.R.id.parent_study_pro_correct_hw_2)
    protected RelativeLayout parent_study_pro_correct_hw_small;

    /**
     * True only after a refresh where the user is logged in, skin is enabled and the student count
     * is not exactly one; it is reset to false at the start of each refresh.
     */
    private boolean childSwitchable = false;

    /**
     * Set when a reward URL is opened; outside code reads it and clears it through
     * setRewardClicked.
     */
    private boolean rewardClicked = false;

    private ChildSelectPopup.ViewCallback childSelectListener;

    /**
     * Last value given to setRewardInfo; onClick reads its URL, so a reward click does nothing
     * until this is set with a non-empty URL.
     */
    private ParentRewardQueryInfo rewardInfo;

    /**
     * Created on the first refresh and then reused, so SettingsStore gets only one registration
     * per view.
     */
    private Function1<Boolean, Unit> takePicHwObserver;

    public ParentStudyProgressHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentStudyProgressHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentStudyProgressHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * The views exist only after this bind, so the listeners below and every other method need
     * inflation to have finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        mtvCurrentChildName.setOnClickListener(this);
        mrlChildSelectLayout.setOnClickListener(this);
        mtvReward.setOnClickListener(this);
        mtvRewardSmall.setOnClickListener(this);
        parent_study_pro_correct_hw.setOnClickListener(this);
        parent_study_pro_correct_hw_small.setOnClickListener(this);
    }

    /**
     * Only the fixed 41dp term counts toward the height, converted with StringUtils.dp2px.
     */
    public int getHeaderHeight() {
        return 0
                + StringUtils.dp2px(41.0F);
    }

    public void refreshChildInfo() {
        // Everything optional is hidden first, so each branch below only has to turn on what
        // applies.
        childSwitchable = false;
        mtvReward.setVisibility(View.INVISIBLE);
        mtvRewardSmall.setVisibility(View.INVISIBLE);
        mrlChildSelectLayout.setVisibility(View.INVISIBLE);
        // The name, avatar and reward logic runs only when skin is enabled and the user is logged
        // in; otherwise the label shows the tab title (skin on) or is blank (skin off).
        if (!MyApplication.getInstance().isSkinEnabled() || !UserInfoManager.getInstance().isLogin()) {
            if (MyApplication.getInstance().isSkinEnabled()) {
                mtvCurrentChildName.setText(R.string.activity_main_bottom_tab_study_progress);
            } else {
                mtvCurrentChildName.setText("");
            }
        } else {
            // Zero students also counts as "not one", so the selector shows for zero or for two or
            // more children.
            if (UserInfoManager.getInstance().getParentInfo().getStudents().size() != 1) {
                mrlChildSelectLayout.setVisibility(View.VISIBLE);
                childSwitchable = true;
            }
            Student student = UserInfoManager.getInstance().getCurrentStudent();
            // With no current student a null URL is passed and the default small avatar is used.
            mHeadIcon.loadImage(student == null ? null : student.getImg_url(), R.drawable.default_avatar_small);
            String currentChildName = UserInfoManager.getInstance().getCurrentStudentName();
            //修改当前学生名称过长，只截取4个字符显示
            String displayName = currentChildName;
            int length = currentChildName.length();
            if (length > 4) {
                // The regex keeps the first four characters of any kind and drops the rest, so
                // "ABCDEFG" becomes "ABCD...", and a five-character name also grows to seven
                // characters.
                displayName = currentChildName.replaceAll("([\\S\\s]{4})[\\S\\s]*", "$1...");
            }
            mtvCurrentChildName.setText(displayName);

            if (student != null) {
                String studentKtwelve = student.getStudent_ktwelve();
                // Reward buttons show only for a non-null student who is not junior school and who
                // either has a class or is primary school.
                if (!StringUtils.equalsValue("JUNIOR_SCHOOL", studentKtwelve)) {
                    //非初中学生，有班级或为小学时显示奖励信息
                    if(student.isStudent_had_clazz() || StringUtils.equalsValue("PRIMARY_SCHOOL", studentKtwelve)) {
                        mtvReward.setVisibility(View.VISIBLE);
                        mtvRewardSmall.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The first value records whether the red point was visible at refresh time.
            StatisticsLogger.logEvent("m_mJOVpgSN", "o_DuQPyYG3", new String[]{mivChildRedPoint.getVisibility() == View.VISIBLE ? "1" : "0", "学习进度"});
        }

        // This runs on every refresh, including the not-logged-in branch. The observer is
        // registered once; later refreshes run it again with the current value.
        observeTakePicHwShow();
    }

    /**
     * 拍照做作业----学习进度
     */
    private void observeTakePicHwShow() {
        // Later refreshes land here and re-run the stored observer with the current flag, so the
        // row choice uses the reward visibility and name just set by refreshChildInfo.
        if (takePicHwObserver != null) {
            takePicHwObserver.invoke(SettingsStore.INSTANCE.getFlag("IS_TAKE_PIC_HW_SHOW"));
            return;
        }
        takePicHwObserver = new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean show) {
                // The flag is unboxed here, and when it is false both photo buttons are hidden and
                // the large row is used.
                if (!show) {
                    //隐藏
                    setHeadButtonMode(false);//使用大按钮
                    parent_study_pro_correct_hw.setVisibility(GONE);
                    parent_study_pro_correct_hw_small.setVisibility(GONE);
                } else {
                    // The width estimate uses only the label text and reward visibility, which is
                    // why refreshChildInfo runs this after setting both.
                    if (MyApplication.getInstance().isSkinEnabled() && UserInfoManager.getInstance().isLogin()) {
                        /*
                        * 对于大按钮，当容纳不下，显示小按钮
                        * 判断的方法是：名字长度* 单个字符所占像素+ 边距+ 间距+ 各控件width
                        * */
                        int charWidth = 30;//所有字符都考虑成最长的，避免字符过大被挡
                        int padding = 15 + 13;
                        int boyWidth = 31;
                        int rwdWidth = 0;
                        int btn_width = 92;
                        if (mtvReward.getVisibility() == View.VISIBLE) {
                            rwdWidth = 100;
                        }
                        // Example: reward visible and label "ABCD..." gives 31 + 100 + 92 + 28 +
                        // 7*30 = 461 dp; without the reward it is 361 dp.
                        int allWidth = boyWidth + rwdWidth + btn_width + padding;
                        int nameWidthSp = mtvCurrentChildName.getText().length() * charWidth;
                        allWidth += nameWidthSp;
                        // If the converted estimate reaches the screen width minus 20, the small
                        // row is used and only the small photo button shows; otherwise the large
                        // ones show.
                        if (StringUtils.dp2px(allWidth) >= DeviceInfo.getScreenWidth() - 20) {
                            setHeadButtonMode(true);//使用小按钮
                            parent_study_pro_correct_hw.setVisibility(GONE);
                            parent_study_pro_correct_hw_small.setVisibility(VISIBLE);
                        } else {
                            setHeadButtonMode(false);//使用大按钮
                            parent_study_pro_correct_hw_small.setVisibility(GONE);
                            parent_study_pro_correct_hw.setVisibility(VISIBLE);
                        }
                        StatisticsLogger.logEvent("m_9XJv2o5u", "o_03lYl69B2a", new String[]{"", "3"});
                    } else {
                        // Not logged in or skin disabled: both photo buttons are hidden, the large
                        // row is kept, and event 251001 is posted.
                        parent_study_pro_correct_hw.setVisibility(GONE);
                        parent_study_pro_correct_hw_small.setVisibility(GONE);
                        setHeadButtonMode(false);
                        EventBus.post(new EventBus.Event(251001));
                    }
                }
                return null;
            }
        };
        // Registered once; after this the observer runs whenever SettingsStore reports a change to
        // this key.
        SettingsStore.observe("IS_TAKE_PIC_HW_SHOW", takePicHwObserver);
    }

    /**
     * Exactly one of the two rows is visible after this call.
     */
    private void setHeadButtonMode(boolean small) {
        rl_parent_study_pro_head_btn_small.setVisibility(small ? VISIBLE : GONE);
        rl_parent_study_pro_head_btn_large.setVisibility(small ? GONE : VISIBLE);
    }


    /**
     * Both rows get the same text so whichever row the observer shows later is already current.
     */
    public void setRewardInfo(ParentRewardQueryInfo info) {
        rewardInfo = info;
        String hasReward = "0";
        // A null info or a count of zero or less gives the "家长奖励" text and no highlight; for
        // example count 3 gives "3个奖励" and a highlight.
        if (info != null && info.getCount() > 0) {
            mtvReward.setRewardText(info.getCount() + "个奖励");
            mtvRewardSmall.setRewardText(info.getCount() + "个奖励");
            hasReward = "1";
            setRewardSelected(true);
        } else {
            mtvReward.setRewardText("家长奖励");
            mtvRewardSmall.setRewardText("家长奖励");
            setRewardSelected(false);
        }

        // Logs "1" only when a positive count was shown.
        StatisticsLogger.logEvent("m_9XJv2o5u", "o_tvMlRyJK", new String[]{hasReward});
    }

    /**
     * Both buttons get the same highlight state, so whichever row is shown later is current.
     */
    private void setRewardSelected(boolean select) {
        mtvRewardSmall.setHasReward(select);
        mtvReward.setHasReward(select);
    }

    /**
     * Returns {x, y, drawable id} for the reward guide, or null when neither reward button is
     * visible.
     */
    public int[] getRewardGuidePosition() {
        if ((mtvRewardSmall.getVisibility() == View.VISIBLE || mtvReward.getVisibility() == View.VISIBLE)) {
            int[] viewLocation = new int[2];
            int[] result = new int[3];
            // The small row's visibility, not the reward button's own, decides which button is
            // measured, so it follows the observer's row choice.
            if (rl_parent_study_pro_head_btn_small.getVisibility() == VISIBLE) {
                mtvRewardSmall.getLocationOnScreen(viewLocation);
                result[2] = R.drawable.img_guide_study_pro_reward_small;
            } else {
                mtvReward.getLocationOnScreen(viewLocation);
                //按引导图宽度校正横向位置
                viewLocation[0] = (int) (viewLocation[0] - DeviceInfo.getScreenDensity() / 2.0F * (415.0F - mtvReward.getWidth() / (DeviceInfo.getScreenDensity() / 2.0F)) / 2.0F);
                result[2] = R.drawable.img_guide_study_pro_1;
            }
            result[0] = viewLocation[0];
            // Both methods raise the guide by 10 pixels above the view's top edge.
            result[1] = viewLocation[1] - 10;
            return result;
        }
        return null;
    }

    /**
     * 拍照找答案
     */
    public int[] getTakePicGuidePosition() {
        if (parent_study_pro_correct_hw_small.getVisibility() == View.VISIBLE || parent_study_pro_correct_hw.getVisibility() == View.VISIBLE) {
            int[] viewLocation = new int[2];
            int[] result = new int[3];
            if (parent_study_pro_correct_hw_small.getVisibility() == VISIBLE) {
                parent_study_pro_correct_hw_small.getLocationOnScreen(viewLocation);
                // The small guide is moved left by a fixed 294 units times density/2.
                viewLocation[0] = (int) (viewLocation[0] - DeviceInfo.getScreenDensity() / 2.0F * 294.0F);
                result[2] = R.drawable.img_guide_study_pro_take_pic_small;
            } else {
                parent_study_pro_correct_hw.getLocationOnScreen(viewLocation);
                // This subtracts (558 * density/2 - button width), so the right edge of a 558-unit
                // guide lines up with the button's right edge.
                viewLocation[0] = (int) (viewLocation[0] - DeviceInfo.getScreenDensity() / 2.0F * (558.0F - parent_study_pro_correct_hw.getWidth() / (DeviceInfo.getScreenDensity() / 2.0F)));
                result[2] = R.drawable.img_guide_study_pro_take_pic;
            }
            result[0] = viewLocation[0];
            result[1] = viewLocation[1] - 10;
            return result;
        }
        return null;
    }

    /**
     * INVISIBLE rather than GONE keeps the red point's space in the layout.
     */
    public void setChildRedPointVisible(boolean visible) {
        if (visible) {
            mivChildRedPoint.setVisibility(View.VISIBLE);
        } else {
            mivChildRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isChildSwitchable() {
        return childSwitchable;
    }

    public void setChildSelectListener(ChildSelectPopup.ViewCallback callback) {
        childSelectListener = callback;
    }

    @Override
    public void onClick(View v) {
        // Large and small variants share each case, so both rows act the same.
        switch (v.getId()) {
            case R.id.parent_current_child_name:
            case R.id.parent_select_child_layout:
                if (childSelectListener != null) {
                    childSelectListener.onViewClick(mtvCurrentChildName);
                }
                // Logs whether the red point was showing at the time of the click.
                StatisticsLogger.logEvent("m_mJOVpgSN", "o_qT40SbGm", new String[]{mivChildRedPoint.getVisibility() == View.VISIBLE ? "1" : "0", "学习进度"});
                break;
            case R.id.parent_study_pro_correct_hw:
            case R.id.parent_study_pro_correct_hw_2:
                StatisticsLogger.logEvent("m_9XJv2o5u", "o_Ed09mgFczF", new String[]{"", "3"});
                PicRouter.getInstance().openPicActivity(getContext());
                break;
            case R.id.parent_study_header_reward:
            case R.id.parent_study_header_reward_2:
                // A null reward or empty URL makes the click do nothing, and rewardClicked stays
                // unchanged.
                if (rewardInfo != null && !StringUtils.isEmpty(rewardInfo.getRewardUrl())) {
                    rewardClicked = true;
                    ParentNavigator.openWebViewByUrl(context, rewardInfo.getRewardUrl());
                    // Logs "0" when the text is still the "家长奖励" text set by setRewardInfo, so the
                    // two strings must match.
                    StatisticsLogger.logEvent("m_9XJv2o5u", "o_cg9DVuyo", new String[]{mtvReward.getRewardText().toString().equals("家长奖励") ? "0" : "1"});

                }
                break;
        }
    }

    public boolean isRewardClicked() {
        return rewardClicked;
    }

    /**
     * Lets the owner clear or set the flag after reading it.
     */
    public void setRewardClicked(boolean hasRead) {
        this.rewardClicked = hasRead;
    }

}
