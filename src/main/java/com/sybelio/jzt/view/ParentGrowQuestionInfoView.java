/*
 * Shows a card with the current student's question counts, made of two stacked child views: a
 * class-level summary and a weekly chart for the student. bindInfo shows the card only when the
 * info says to, passes the info to the class view and the week list plus detail URL to the student
 * view, and picks which child is visible from the ClazzViewState singleton, so the choice carries
 * over between cards. Each child calls back onSwitch, which flips to the other child with a pair
 * of FlipAnimation objects and saves the new choice. Fields are bound by ButterKnife in
 * onFinishInflate, so the view has to be inflated from XML before bindInfo or onSwitch is called.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentGrowQuestionInfo;
import com.sybelio.jzt.bean.ParentGrowQuestionWeekInfo;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.manager.PageNavigator;
import com.sybelio.jzt.view.anim.FlipAnimation;
import com.sybelio.jzt.view.state.ClazzViewState;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * Description:
 * 成长计划 也家长答题量
 */

public class ParentGrowQuestionInfoView extends LinearLayout implements View.OnClickListener, ParentGrowQuestionClazzInfoView.ClazzInfoListener {

    /**
     * Kept for PageNavigator.open when the FAQ button is tapped.
     */
    private Context context;
    @BindView(R.id.parent_grow_title)
    TextView mtvClazzTitle;
    @BindView(R.id.parent_grow_faq_btn)
    ImageView mivFaqBtn;
    @BindView(R.id.parent_question_clazz_info_layout)
    ParentGrowQuestionClazzInfoView clazzInfoView;
    @BindView(R.id.parent_question_student_info_layout)
    ParentGrowQuestionStudentInfoView studentInfoView;
    @BindView(R.id.parent_question_info_layout)
    LinearLayout mllQuestionLayout;

    /**
     * Stored by bindInfo even when null or hidden; onClick reads the FAQ URL from it.
     */
    private ParentGrowQuestionInfo info;
    private FlipAnimation showAnim;
    private FlipAnimation hideAnim;
    private List<ParentGrowQuestionWeekInfo> weekCountList;

    public ParentGrowQuestionInfoView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentGrowQuestionInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentGrowQuestionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so binding and the listener setup must
        // happen here.
        ButterKnife.bind(this, this);
        mivFaqBtn.setOnClickListener(this);
        // The layout height may still be 0 before the first layout pass, which is why onSwitch
        // builds the animations again.
        initAnimations();
    }

    public void bindInfo(ParentGrowQuestionInfo info) {
        this.info = info;
        // A null info or a false flag hides the whole card with GONE and leaves the children
        // unbound.
        if (this.info != null && this.info.isShow_effective_question()) {
            setVisibility(View.VISIBLE);
            weekCountList = info.getWeek_count_list();
            // The title is the current student's name followed by a fixed suffix.
            mtvClazzTitle.setText(UserInfoManager.getInstance().getCurrentStudentName() + "的做题量");
            clazzInfoView.bindInfo(this.info);
            clazzInfoView.setListener(this);
            studentInfoView.bindChart(weekCountList, this.info.getDetail_url());
            studentInfoView.setListener(this);
            if (ClazzViewState.getInstance().isClazzViewShown()) {
                clazzInfoView.setVisibility(View.VISIBLE);
                studentInfoView.setVisibility(View.GONE);
            } else {
                clazzInfoView.setVisibility(View.GONE);
                studentInfoView.setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent_grow_faq_btn:
                // The FAQ page opens only for a non-empty URL, but the statistics event is logged
                // on every tap.
                if (!StringUtils.isEmpty(info.getFaq_url())) {
                    PageNavigator.open(context, info.getFaq_url());
                }
                StatisticsLogger.onEvent("m_uHklFhaC", "o_SJqLX4JA", new String[0]);
                break;
        }
    }

    @Override
    public void onSwitch() {
        // Rebuilt on every switch so the pivot uses the layout's current height.
        initAnimations();
        // isShown also requires every ancestor to be visible, so a hidden card counts as showing
        // the student view.
        if (clazzInfoView.isShown()) {
            // The outgoing child plays showAnim (0 to 90 degrees) while the incoming one plays
            // hideAnim (-90 to 0); both start together, and fillAfter keeps each at its final
            // angle.
            clazzInfoView.startAnimation(showAnim);
            clazzInfoView.setVisibility(View.GONE);
            studentInfoView.setVisibility(View.VISIBLE);
            studentInfoView.startAnimation(hideAnim);
            ClazzViewState.getInstance().setClazzViewShown(false);
        } else {
            studentInfoView.startAnimation(showAnim);
            clazzInfoView.setVisibility(View.VISIBLE);
            studentInfoView.setVisibility(View.GONE);
            clazzInfoView.startAnimation(hideAnim);
            ClazzViewState.getInstance().setClazzViewShown(true);
        }
    }

    /**
     * 初始化翻转动画
     */
    public void initAnimations() {
        // The pivot is half the screen width and half the layout height, e.g. a 1080 px screen and
        // a 400 px layout give (540, 200).
        int centerXOfScreen = ScreenUtils.getScreenWidth() / 2;
        int centerYOfLayout = mllQuestionLayout.getHeight() / 2;
        showAnim = new FlipAnimation(0, 90, centerXOfScreen, centerYOfLayout, 1.0f, 0);
        showAnim.setFillAfter(true);
        showAnim.setDuration(800);
        hideAnim = new FlipAnimation(-90, 0, centerXOfScreen, centerYOfLayout, 1.0f, 1.0f);
        hideAnim.setFillAfter(true);
        hideAnim.setDuration(800);
    }
}
