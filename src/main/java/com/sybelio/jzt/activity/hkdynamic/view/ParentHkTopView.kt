/*
 * A RelativeLayout shows a credit report header: earned credit, a title, a total-credit line and a
 * per-subject list. onFinishInflate binds the child views by id, so the view must be inflated from
 * a layout with those ids before setContentView is called. setContentView stores the context,
 * fills the texts, builds the list through setHomeworkExtInfo and makes the total line open a logs
 * URL. Before navigating, each click handler adds the activity's origin as a query parameter, and
 * it also logs a statistics event.
 */
package com.sybelio.jzt.activity.hkdynamic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sybelio.jzt.R
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.activity.hkdynamic.ParentHwThreeActivity
import com.sybelio.jzt.activity.hkdynamic.adapter.ParentHwTopAdapter
import com.sybelio.jzt.bean.ParentHwReportNewInfo
import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.jzt.util.NumberFormatter
import com.sybelio.jzt.util.UrlUtils
import com.sybelio.jzt.view.ListViewForListView
import com.sybelio.utils.StringUtils

class ParentHkTopView : RelativeLayout {
    /**
     * Assigned on each setContentView call, before the adapter or any click handler reads it.
     */
    lateinit var mContext: Context
    lateinit var mAllLayout: RelativeLayout
    lateinit var mHwTitle: TextView
    lateinit var mScoreStatus: TextView
    lateinit var mScore: TextView
    lateinit var mSumScore: TextView
    lateinit var mTitle: TextView
    lateinit var mHwSecList: ListViewForListView
    lateinit var mHomeworkInfoAdapter: ParentHwTopAdapter

    constructor(context: Context?) : this(context, null, 0) {}
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * A missing id gives null from findViewById, and the cast then throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mAllLayout = findViewById<View>(R.id.parent_report_view) as RelativeLayout
        mTitle = findViewById<View>(R.id.parent_hw_title_view) as TextView
        mScore = findViewById<View>(R.id.parent_hw_score) as TextView
        mScoreStatus = findViewById<View>(R.id.parent_hw_score_status) as TextView
        mSumScore = findViewById<View>(R.id.hw_sum_score) as TextView
        mHwTitle = findViewById<View>(R.id.parent_hw_status_title) as TextView
        mHwSecList = findViewById<View>(R.id.parent_hw_top_list_info) as ListViewForListView
    }

    /**
     * A null item leaves every view untouched, including list visibility and listeners.
     */
    fun setContentView(item: ParentHwReportNewInfo?, context: Context) {
        mContext = context
        if (item != null) {
            val score = item.credit
            val format = NumberFormatter.formatNumber(score)
            mScore.text = format
            // An empty perform_title keeps whatever text the layout already had.
            if (!StringUtils.isEmpty(item.perform_title))
                mTitle.text = item.perform_title
            val totalScore = item.total_credit
            val totalFormat = NumberFormatter.formatNumber(totalScore)
            // With no custom label, a total that formats as 12 shows the fixed label followed by
            // 12.
            if (!StringUtils.isEmpty(item.perform_credit_title)) {
                mSumScore.text = item.perform_credit_title + totalFormat
            } else {
                mSumScore.text = "本学期总学分$totalFormat"
            }
            val homeworkInfo = item.subject_detail
           setHomeworkExtInfo(homeworkInfo)
            mSumScore.setOnClickListener(LogsClickListener(item, this))
            // Logs one impression per bind of a non-null item.
            StatisticsLogger.logEvent("m_NXnP0GJddn", "eventw_studystatus_credit", ParentHwThreeActivity.origin, item.perform)
        }
    }

    /**
     * A null or empty list hides the list view. Otherwise each call builds a fresh adapter over
     * the same list the click handler indexes.
     */
    private fun setHomeworkExtInfo(items: List<ParentHwReportNewInfo.ParentHwReportDetailInfo>?) {
        if (items != null && items.isNotEmpty()) {
            mHomeworkInfoAdapter = ParentHwTopAdapter(mContext)
            mHomeworkInfoAdapter.setItems(items)
            mHwSecList.adapter = mHomeworkInfoAdapter
            mHwSecList.visibility = VISIBLE
            mHomeworkInfoAdapter.notifyDataSetChanged()
            mHwSecList.visibility = VISIBLE
            mHwSecList.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The position indexes the captured list, not a lookup through the adapter.
                    val item = items[position]
                    if (!StringUtils.isEmpty(item.url)) {
                        val url = UrlUtils.addParam(item.url, "origin", ParentHwThreeActivity.origin)
                        ParentNavigator.openUrl(mContext, url)
                    }
                    // Logged even when there is no URL to open; string concatenation turns the
                    // credit into text.
                    StatisticsLogger.logEvent("m_NXnP0GJddn", "click_studystatus_credit_subject", ParentHwThreeActivity.origin, item.subject, item.perform, "" + item.credit)

                }

            }
            mHwSecList.isFocusable = false
        } else {
            // Hidden rather than cleared, so an older adapter stays attached but unseen.
            mHwSecList.visibility = GONE
        }
    }

    /**
     * Holds the report and the host view, and reads mContext only when clicked. Nothing happens,
     * not even logging, when logs_url is empty.
     */
    private class LogsClickListener(val info: ParentHwReportNewInfo, val view: ParentHkTopView) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!StringUtils.isEmpty(info.logs_url)) {
                val url = UrlUtils.addParam(info.logs_url, "origin", ParentHwThreeActivity.origin)
                ParentNavigator.openUrl(view.mContext, url)
                StatisticsLogger.logEvent("m_NXnP0GJddn", "click_studystatus_credit_Recording", ParentHwThreeActivity.origin, info.perform)
            }
        }
    }
}
