/*
 * Draws the student's weekly question counts as a single broken-line series, with a button that
 * opens the detail URL and an image that asks the listener to switch back to the class view.
 * bindChart turns the week list into matching lists of x labels and y values and then redraws the
 * chart. Views are bound by ButterKnife in onFinishInflate, including the upgrade button's click
 * handler.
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
import butterknife.OnClick;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentGrowQuestionWeekInfo;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.manager.PageNavigator;
import com.sybelio.jzt.view.chartview.BrokenLineChartData;
import com.sybelio.jzt.view.chartview.BrokenLineSeries;
import com.sybelio.jzt.view.chartview.BrokenLineTrendView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 成长计划 也家长答题量 学生视图
 */

public class ParentGrowQuestionStudentInfoView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for PageNavigator.open in the upgrade click.
     */
    private Context context;
    @BindView(R.id.parent_chart_line_view)
    BrokenLineTrendView mBrokenLineTreadView;
    @BindView(R.id.parent_grow_question_btn)
    TextView mbtnQuestionUgrade;
    @BindView(R.id.parent_grow_question_student_info_view)
    ImageView mivQuestionRotate;

    private List<ParentGrowQuestionWeekInfo> weekCountList;
    private String detailUrl;
    /**
     * Set by the parent card; the rotate tap does nothing while it is null.
     */
    private ParentGrowQuestionClazzInfoView.ClazzInfoListener listener;

    public ParentGrowQuestionStudentInfoView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentGrowQuestionStudentInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentGrowQuestionStudentInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding also attaches btnUpgradeClick to the upgrade button through the binding class.
        ButterKnife.bind(this, this);
        mivQuestionRotate.setOnClickListener(this);
    }

    @OnClick(R.id.parent_grow_question_btn)
    public void btnUpgradeClick(View view) {
        // Opens only a non-empty URL, but the statistics event is logged on every tap.
        if (!StringUtils.isEmpty(detailUrl)) {
            PageNavigator.open(context, detailUrl);
        }
        StatisticsLogger.onEvent("m_uHklFhaC", "o_LFcebnqr", new String[0]);
    }

    public void bindChart(List<ParentGrowQuestionWeekInfo> weekCountList, String url) {
        this.weekCountList = weekCountList;
        this.detailUrl = url;
        // The URL is saved before this check, so a null or empty list still updates the link but
        // leaves the chart showing its previous data.
        if (this.weekCountList == null || this.weekCountList.size() == 0) {
            return;
        }
        List<ParentGrowQuestionWeekInfo> weeks = this.weekCountList;
        List<String> xData = new ArrayList<>();
        List<Double> yData = new ArrayList<>();
        // E.g. weeks ("w1", 3) and ("w2", 5) give x labels ["w1", "w2"] and y values [3.0, 5.0],
        // in list order.
        for (int i = 0; i < weeks.size(); i++) {
            int value = weeks.get(i).getMy_week_count();
            xData.add(weeks.get(i).getWeek_date_str());
            yData.add((double) value);
        }
        // 设置图表数据
        BrokenLineChartData chartData = new BrokenLineChartData();
        List<BrokenLineSeries> seriesList = new ArrayList<BrokenLineSeries>();
        BrokenLineSeries series = new BrokenLineSeries();
        series.values = yData;
        series.lineColor = getResources().getColor(R.color.parent_study_chart_to_line_color);
        series.pointColor = getResources().getColor(R.color.parent_study_chart_point_circle_color);
        seriesList.add(series);

        // The same y list backs both the chart's overall values and the single series.
        chartData.yValues = yData;
        chartData.xLabels = xData;
        chartData.seriesList = seriesList;
        chartData.xTextColor = getResources().getColor(R.color.parent_study_chart_x_data_text_color);

        mBrokenLineTreadView.setData(chartData);
        // postInvalidate schedules a redraw, so this also works when called from a thread other
        // than the UI thread.
        mBrokenLineTreadView.postInvalidate();
    }

    public void setListener(ParentGrowQuestionClazzInfoView.ClazzInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent_grow_question_student_info_view:
                if (listener != null) {
                    listener.onSwitch();
                }
                break;
        }
    }
}
