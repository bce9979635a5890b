/*
 * Shows homework report messages for the current student in a vertically flipping marquee and
 * tracks whether a tap has started a navigation. showHwNotifications decides visibility from the
 * account state and the message list. It creates the adapter and marquee setup on its first
 * visible call and only refreshes the data afterwards. calculateHeight gives 0 until that adapter
 * holds messages, then a fixed 144dp. The redirectPending flag is set by a tap on a redirectable
 * message and is read and reset from outside through its accessors.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentStudyProHWReportBean;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.view.marqueeview.MarqueeView;
import com.sybelio.jzt.view.marqueeview.OnMarqueeItemClickListener;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class ParentMainHWNotifyView extends FrameLayout {
    private Context context;
    @BindView(R.id.parent_main_hw_msg_list)
    protected MarqueeView<RelativeLayout, ParentStudyProHWReportBean> marqueeView;

    private HomeworkReportCardAdapter adapter;

    /**
     * Set true when a tapped message opens the homework screen; nothing in this class sets it back
     * to false.
     */
    private boolean redirectPending = false;

    public ParentMainHWNotifyView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentMainHWNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentMainHWNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }


    /**
     * The adapter check also makes this return 0 before showHwNotifications has ever shown
     * messages.
     */
    public int calculateHeight() {
        if (this.getVisibility() == View.GONE || marqueeView.getVisibility() == View.GONE || adapter == null || adapter.getData() == null || adapter.getData().size() == 0 ) {
            return 0;
        } else {
            return StringUtils.dip2px(144);
        }
    }

    public boolean isRedirectPending() {
        return redirectPending;
    }

    public void setRedirectPending(boolean redirectPending) {
        this.redirectPending = redirectPending;
    }

    public void showHwNotifications(List<ParentStudyProHWReportBean> imMessages) {
        if (!UserInfoManager.getInstance().hasStudents()) {
            this.setVisibility(GONE);
            return;
        }
        if (imMessages == null || imMessages.size() == 0) {
            this.setVisibility(GONE);
            return;
        }

        // Shown only when the current student has a class or is at PRIMARY_SCHOOL or INFANT level,
        // and in every case is not graduated; otherwise the view is hidden.
        Student student = UserInfoManager.getInstance().getCurrentStudent();
        if ((student.isStudent_had_clazz() || StringUtils.isEquals("PRIMARY_SCHOOL", student.getStudent_ktwelve())
                || StringUtils.isEquals("INFANT", student.getStudent_ktwelve())) && !student.isGraduate()) {
            this.setVisibility(VISIBLE);

            // The adapter, animations, interval and click listener are set up only once. Later
            // calls just replace the data, so changes to this setup do not reach a marquee that is
            // already initialised.
            if (adapter == null) {
                adapter = new HomeworkReportCardAdapter(getContext());
                adapter.setData(imMessages);
                marqueeView.setInOutAnimation(R.anim.marquee_view_in_bottom, R.anim.marquee_view_out_top);
                marqueeView.setAdapter(adapter);
                marqueeView.setFlipInterval(4000);
                marqueeView.setOnItemClickListener(new OnMarqueeItemClickListener<RelativeLayout, ParentStudyProHWReportBean>() {
                    @Override
                    public void onItemClick(RelativeLayout view, ParentStudyProHWReportBean d, int position) {
                        // A missing subject name is replaced by a fixed fallback label before the
                        // click is logged.
                        String subjectName = StringUtils.isEmpty(d.getSubject_cname()) ? "通用":d.getSubject_cname();
                        StatisticsLogger.onEvent("m_l6fUbZzGkA", "o_gEkmCROK9G",
                                subjectName,d.getMessage_type(),d.getConfirm_status(),d.getFinish_status());

                        if (d.getCan_redirect()) {
                            redirectPending = true;
                            ParentNavigator.openHwThreeActivity(context, UserInfoManager.getInstance().getCurrentStudentId(), UserInfoManager.getInstance().getCurrentStudentName(), "学情tab-作业报告");
                        }
                    }
                });
            } else {
                adapter.setData(imMessages);
            }

            // A single message stays still. With more messages flipping starts and the marquee is
            // given the message count plus one; for example, 3 messages set an item count of 4.
            if (imMessages.size() == 1) {
                marqueeView.stopFlipping();
            } else {
                marqueeView.startFlipping();
                marqueeView.setItemCount(imMessages.size()+1);
            }
        } else {
            this.setVisibility(GONE);
        }
    }

}
