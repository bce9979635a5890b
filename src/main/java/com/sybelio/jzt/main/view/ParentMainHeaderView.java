/*
 * Renders the top bar of the parent main screen: the current child's name, a child switcher with a
 * red dot, and an optional dismissible label. updateHeader rebuilds all of this from
 * UserInfoManager, the notice manager and the skin setting. It remembers the label type in
 * selectedChildId so the label's click and close handlers can report it back. Taps on the name or
 * the switcher are broadcast through EventBus rather than handled here.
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
import butterknife.OnClick;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.main.view.manager.ParentUserNoticeManager;
import com.sybelio.library.views.AlwaysMarqueeTextView;

public class ParentMainHeaderView extends LinearLayout {
    public static final int STATUS_FIRST = 1;
    public static final int STATUS_SECOND = 2;
    private Context context;
    @BindView(R.id.parent_current_child_name)
    protected TextView mtvCurrentChildName;
    @BindView(R.id.parent_current_child_line)
    protected ImageView mivCurrentLine;
    @BindView(R.id.parent_select_child_layout)
    protected RelativeLayout mrlChildSelectLayout;
    @BindView(R.id.parent_grow_change_child_btn)
    protected ImageView mtvChildSelect;
    @BindView(R.id.parent_select_red_hot_view)
    protected ImageView mivChildRedPoint;

    @BindView(R.id.parent_main_add_child_text)
    protected AlwaysMarqueeTextView mtvAddChild;
    @BindView(R.id.parent_main_add_child_layout)
    protected RelativeLayout mrlAddChild;
    @BindView(R.id.parent_main_ad_child_close_btn)
    protected ImageView mivAddChild;

    /**
     * Recomputed by updateHeader; true only when the skin is enabled and there is more than one
     * student.
     */
    private boolean hasMultipleChildren = false;
    /**
     * Label type from ParentUserNoticeManager; -1 means no label is shown.
     */
    private int selectedChildId = -1;

    public ParentMainHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentMainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentMainHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    @OnClick({R.id.parent_current_child_name, R.id.parent_select_child_layout})
    public void onSwitchChildClick(View view) {
        // The name view and the switcher layout send the same event code and id, so receivers
        // cannot tell which one was tapped.
        EventBus.sendEvent(new EventBus.Event(1017, R.id.parent_current_child_name));
        // 记录点击，附带红点是否显示
        StatisticsLogger.onEvent("m_mJOVpgSN", "o_qT40SbGm",
                mivChildRedPoint.getVisibility() == VISIBLE ? "1":"0",
                "学习资源");
    }

    @OnClick({R.id.parent_main_add_child_text})
    public void addBtnClick(View view) {
        ParentUserNoticeManager.Companion.getInstance().clickLabel(selectedChildId, context);
    }

    @OnClick({R.id.parent_main_ad_child_close_btn})
    public void closeBtnClick(View view) {
        // Hides the label at once, then tells the manager which label type was closed.
        mrlAddChild.setVisibility(GONE);
        ParentUserNoticeManager.Companion.getInstance().closeLabel(selectedChildId);
    }

    public void updateHeader() {
        // Resets state before recomputing so an earlier multi-child or label state does not
        // linger.
        hasMultipleChildren = false;
        mrlAddChild.setVisibility(GONE);
        selectedChildId = ParentUserNoticeManager.Companion.getInstance().getShowType();
        if (selectedChildId != -1) {
            mrlAddChild.setVisibility(VISIBLE);
            // TextView.setText(int) treats the value as a string resource id, so whenever the show
            // type is not -1 it must be a valid string resource id.
            mtvAddChild.setText(selectedChildId);
            mtvAddChild.setMarqueeEnabled(true);
        }
        // 隐藏切换学员框
        mrlChildSelectLayout.setVisibility(INVISIBLE);

        // With the skin disabled, the name and underline stay hidden and no display event is
        // logged, whatever the students are.
        if (!MyApplication.getInstance().isSkinEnabled()) {
            mtvCurrentChildName.setVisibility(android.view.View.INVISIBLE);
            mivCurrentLine.setVisibility(INVISIBLE);
        } else {
            if (!UserInfoManager.getInstance().hasStudents()) {
                mtvCurrentChildName.setVisibility(INVISIBLE);
                mivCurrentLine.setVisibility(INVISIBLE);
            } else {
                // The switcher appears only for two or more students; with exactly one, the name
                // shows without it.
                if (UserInfoManager.getInstance().getUserInfo().getStudents().size() == 1) {
                    mtvCurrentChildName.setVisibility(VISIBLE);
                    mivCurrentLine.setVisibility(VISIBLE);
                } else {
                    mtvCurrentChildName.setVisibility(VISIBLE);
                    mivCurrentLine.setVisibility(VISIBLE);

                    mrlChildSelectLayout.setVisibility(VISIBLE);
                    hasMultipleChildren = true;
                }
                String stuName = UserInfoManager.getInstance().getCurrentStudentName();
                mtvCurrentChildName.setText(stuName);

                // 学情tab展示（点击状态）
                StatisticsLogger.onEvent("m_mJOVpgSN", "o_DuQPyYG3",
                        mivChildRedPoint.getVisibility() == VISIBLE ? "1":"0",
                        "学习资源");
            }
        }


    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space. The dot's visibility is also what the
     * click and display events report as 1 or 0.
     */
    public void setChildRedPointVisible(boolean flag) {
        if (flag) {
            mivChildRedPoint.setVisibility(VISIBLE);
        } else {
            mivChildRedPoint.setVisibility(INVISIBLE);
        }
    }

    public boolean hasMultipleChildren() {
        return hasMultipleChildren;
    }
}
