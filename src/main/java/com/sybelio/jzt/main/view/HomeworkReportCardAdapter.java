/*
 * Builds one marquee card view per homework-report bean. The base adapter passes a bean to
 * createItemView, which inflates a fresh card layout and fills four parts: a status header, an
 * icon, a result area and a bold-prefixed message line. It then logs a statistics event and
 * returns the view, so no view is reused between beans.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentStudyProHWReportBean;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.marqueeview.MarqueeBaseAdapter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.StringUtils;

public class HomeworkReportCardAdapter extends MarqueeBaseAdapter<RelativeLayout, ParentStudyProHWReportBean> {
    public HomeworkReportCardAdapter(Context context) {
        super(context);
    }

    @Override
    protected RelativeLayout createItemView(ParentStudyProHWReportBean parentHWReport) {
        // The null parent means the layout params of the XML root take effect only once the caller
        // adds this view to a container.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.include_home_work_report_card, null);
        // The header row is hidden only when both confirm status and message date are empty; if
        // either is set, the whole row is shown, including the confirm icon.
        if(StringUtils.isEmpty(parentHWReport.getConfirm_status()) && StringUtils.isEmpty(parentHWReport.getMessage_date())) {
            view.findViewById(R.id.hwc_rel_top).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.hwc_rel_top).setVisibility(View.VISIBLE);
            ((AutoDownloadImgView) view.findViewById(R.id.hwc_ad_iv_msg_state)).loadImage(parentHWReport.getConfirm_icon());
            ((TextView) view.findViewById(R.id.hwc_tv_msg_state)).setText(parentHWReport.getConfirm_status());
            ((TextView) view.findViewById(R.id.hwc_tv_time)).setText(parentHWReport.getMessage_date());
        }

        ((AutoDownloadImgView)view.findViewById(R.id.hwc_iv_icon))
                .loadImage(parentHWReport.getIcon(), R.drawable.icon_hw_report_card_common);

        TextView levelTv = (TextView) view.findViewById(R.id.hwc_tv_state);
        TextView scoreTv = (TextView)view.findViewById(R.id.hwc_tv_state_1);
        // There are three result modes. With no grade and no level, the small finish-status text
        // is shown. A grade wins when both are set. Otherwise the level is shown large. The unit
        // label scoreTv is visible only in the grade case.
        if(StringUtils.isEmpty(parentHWReport.getGrade()) && StringUtils.isEmpty(parentHWReport.getLevel())) {
            scoreTv.setVisibility(View.GONE);
            levelTv.setTextSize(14);
            // The finish status is compared with a fixed literal to pick the highlight colour over
            // the title colour.
            if(StringUtils.isEqual("未完成", parentHWReport.getFinish_status())) {
                levelTv.setTextColor(mContext.getResources().getColor(R.color.parent_common_3_base_color));
            } else {
                levelTv.setTextColor(mContext.getResources().getColor(R.color.parent_common_3_text_title_color));
            }
            // An empty finish status leaves the text the layout declares.
            if(!StringUtils.isEmpty(parentHWReport.getFinish_status())) {
                levelTv.setText(parentHWReport.getFinish_status());
            }
        } else if(!StringUtils.isEmpty(parentHWReport.getGrade())) {
            scoreTv.setVisibility(View.VISIBLE);
            levelTv.setTextSize(20);
            // The unit character is stripped because scoreTv shows it; a grade of "95分" is
            // displayed as "95".
            levelTv.setText(parentHWReport.getGrade().replace("分", ""));
        } else {
            scoreTv.setVisibility(View.GONE);
            levelTv.setTextSize(20);
            levelTv.setText(parentHWReport.getLevel());
        }

        String messageTitle = "";
        if(!StringUtils.isEmpty(parentHWReport.getMessage_type())) {
            messageTitle = parentHWReport.getMessage_type();
        }
        String messageContent = "";
        if(!StringUtils.isEmpty(parentHWReport.getContent())) {
            // The leading space separates content from the type; with content alone, the text
            // starts with that space.
            messageContent = " " + parentHWReport.getContent();
        }

        String finalContent = messageTitle + messageContent;
        if(!StringUtils.isEmpty(finalContent)) {
            SpannableString spannableString = new SpannableString(finalContent);
            if(!StringUtils.isEmpty(parentHWReport.getMessage_type())) {
                // finalContent begins with the type, so span 0..length covers exactly it: type
                // "Notice" and content "done" give "Notice done", bold on characters 0-6.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, parentHWReport.getMessage_type().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView) view.findViewById(R.id.hwc_tv_msg_content)).setText(spannableString);
        }

        // Logs once per created card; an empty subject name becomes a fixed default label, and the
        // other three values pass through as they are, possibly null.
        StatisticsLogger.logEvent("m_l6fUbZzGkA", "o_FgDfFyTJ4R",
                new String[]{StringUtils.isEmpty(parentHWReport.getSubject_cname()) ? "通用" : parentHWReport.getSubject_cname(),
                        parentHWReport.getMessage_type(), parentHWReport.getConfirm_status(), parentHWReport.getFinish_status()});

        return view;
    }
}
