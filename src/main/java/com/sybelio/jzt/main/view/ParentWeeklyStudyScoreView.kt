/*
 * Fetches the current child's weekly study credit and shows it as a card with a score, an arc
 * between a lower and an upper standard, tips, or a hint when no standards apply.
 * getStudyScoreData first decides whether the card may show at all, then runs a cached request
 * whose cached and fresh results both end in refreshData. refreshData sets the score and
 * performStr fields, which openHWDyna reads, so a click reports whatever the last refresh stored.
 * getLocation returns a screen point offset into the card background.
 */
package com.sybelio.jzt.main.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.sybelio.jzt.MyApplication
import com.sybelio.jzt.R
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.account.UserInfoManager
import com.sybelio.jzt.api.ErrorMessages
import com.sybelio.jzt.api.CacheSupportApiListener
import com.sybelio.jzt.api.ParentStudyScoreResponseData
import com.sybelio.jzt.api.RequestManager
import com.sybelio.jzt.api.SessionParameter
import com.sybelio.jzt.bean.ParentStudyScoreBean
import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.utils.StringUtils
import android.widget.TextView
import com.sybelio.library.views.AutoDownloadImgView

/**
 * 家长端每周学分视图
 */
class ParentWeeklyStudyScoreView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    // The views of parent_weekly_study_score_view, looked up by id.
    private val tv_study_score_title: TextView get() = findViewById<TextView>(R.id.tv_study_score_title) as TextView
    /**
     * Each of these properties is a getter, so every read calls findViewById again instead of
     * keeping the view.
     */
    private val rpv_study_score_pro: StudyScoreArcView get() = findViewById<StudyScoreArcView>(R.id.rpv_study_score_pro) as StudyScoreArcView
    private val parent_main_hw_notify_total_text: TextView get() = findViewById<TextView>(R.id.parent_main_hw_notify_total_text) as TextView
    private val tvMyWeeklyStudyScore: TextView get() = findViewById<TextView>(R.id.tvMyWeeklyStudyScore) as TextView
    private val tvStudyScoreTips: TextView get() = findViewById<TextView>(R.id.tvStudyScoreTips) as TextView
    private val tv_perform_title: TextView get() = findViewById<TextView>(R.id.tv_perform_title) as TextView
    private val tvStudyScoreHint: TextView get() = findViewById<TextView>(R.id.tvStudyScoreHint) as TextView
    private val rlStudyScoreStandardMin: View get() = findViewById<View>(R.id.rlStudyScoreStandardMin)
    private val rlStudyScoreStandardMax: View get() = findViewById<View>(R.id.rlStudyScoreStandardMax)
    private val adiv_study_score_title_bg: AutoDownloadImgView get() = findViewById<AutoDownloadImgView>(R.id.adiv_study_score_title_bg) as AutoDownloadImgView
    private val tv_study_score_min: TextView get() = findViewById<TextView>(R.id.tv_study_score_min) as TextView
    private val tv_study_score_min_label: TextView get() = findViewById<TextView>(R.id.tv_study_score_min_label) as TextView
    private val tv_study_score_max: TextView get() = findViewById<TextView>(R.id.tv_study_score_max) as TextView
    private val tv_study_score_max_label: TextView get() = findViewById<TextView>(R.id.tv_study_score_max_label) as TextView
    private val rl_study_score_card_bg: View get() = findViewById<View>(R.id.rl_study_score_card_bg)

    /**
     * Last credit written by refreshData; it is sent as a string with both the display event and
     * the click event.
     */
    var score: Float = 0f
    /**
     * Label sent with analytics: the perform text, the special description or a fixed reason text,
     * depending on the branch refreshData takes.
     */
    var performStr = ""
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listeners are set here because the child views exist only once inflation has
        // finished; all three targets share one handler.
        tv_study_score_title.setOnClickListener(openHWDyna)
        rpv_study_score_pro.setOnClickListener(openHWDyna)
        parent_main_hw_notify_total_text.setOnClickListener(openHWDyna)
    }

    /**
     * The callback gets (success, message); each early exit hides the card and reports success
     * with an empty message, so the caller can treat the card as done.
     */
    fun getStudyScoreData(callback: ((Boolean, String) -> Unit)?) {
        val skinEnabled = MyApplication.getInstance().isSkinEnabled
        if (!skinEnabled) {
            visibility = View.GONE
            callback?.invoke(true, "")
            return
        }
        if (!UserInfoManager.getInstance().isLoggedIn()) {
            visibility = View.GONE
            callback?.invoke(true, "")
            return
        }
        if (StringUtils.isEqual(UserInfoManager.getInstance().currentChildInfo?.student_ktwelve, "JUNIOR_SCHOOL") ||
                StringUtils.isEqual(UserInfoManager.getInstance().currentChildInfo?.student_ktwelve, "SENIOR_SCHOOL")) {//高中生初中生 不显示学情
            visibility = View.GONE
            callback?.invoke(true, "")
            return
        }
        val request = SessionParameter()
        val pid = UserInfoManager.getInstance().pid
        // The anonymous listener is built and passed straight to RequestManager.execute through
        // apply, with an empty SessionParameter.
        object : CacheSupportApiListener<ParentStudyScoreResponseData>(StringUtils.getAbsoluteUrl("/api/v3/achivement/credit/home.vpage${pid}"),
                ParentStudyScoreResponseData::class.java) {
            override fun onCacheResult(response: ParentStudyScoreResponseData?, errorCode: Int, errorMessage: String?) {
                // A cached result goes through onErrorData, so the callback reports false with a
                // message while the cached data is still rendered.
                onErrorData(response, errorCode, errorMessage)
            }

            override fun onSuccess(response: ParentStudyScoreResponseData?) {
                onSuccessData(response)
            }

            fun onSuccessData(response: ParentStudyScoreResponseData?) {
                callback?.invoke(true, "")
                this@ParentWeeklyStudyScoreView.refreshData(response?.data)
            }

            fun onErrorData(response: ParentStudyScoreResponseData?, errorCode: Int, errorMessage: String?) {
                callback?.invoke(false, ErrorMessages.getErrorMessage(this@ParentWeeklyStudyScoreView.context, errorCode, errorMessage))
                this@ParentWeeklyStudyScoreView.refreshData(response?.data)
            }
        }.apply {
            RequestManager.execute(request, this)
        }
    }

    private fun refreshData(bean: ParentStudyScoreBean?) {
        // A missing bean or isShow false hides the whole card; score and performStr keep their
        // earlier values in that case.
        if (bean == null || !bean.isShow) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // trimZeroDecimal drops a zero fraction, so 12.0 is shown as "12" and 12.5 as "12.5".
        tvMyWeeklyStudyScore.text = trimZeroDecimal(bean.credit)
        score = bean.credit
        if (!StringUtils.isEmpty(bean.tips)) {
            tvStudyScoreTips.visibility = View.VISIBLE
            tvStudyScoreTips.text = bean.tips
        } else {
            tvStudyScoreTips.visibility = View.GONE
        }
        if(!StringUtils.isEmpty(bean.perform_title)){
            tv_perform_title.text = bean.perform_title
        }
        // The arc with both standards is used only when the bean is not marked and has both left
        // and right; every other case falls to the hint branch.
        if (!bean.isMark && bean.left != null && bean.right != null) {//未标记且有左右标准学分
            tvStudyScoreHint.visibility = View.GONE
            rlStudyScoreStandardMin.visibility = View.VISIBLE
            rlStudyScoreStandardMax.visibility = View.VISIBLE
            if (!StringUtils.isEmpty(bean.perform)) {
                tv_study_score_title.visibility = View.VISIBLE
                adiv_study_score_title_bg.visibility = View.VISIBLE
                tv_study_score_title.text = bean.perform
                performStr = bean.perform
                adiv_study_score_title_bg.setImageUrl(bean.bg_image, R.drawable.btn_bg_61dd9c)
            } else {
                performStr = ""
                tv_study_score_title.visibility = View.GONE
                adiv_study_score_title_bg.visibility = View.GONE
            }
            tv_study_score_min.text = trimZeroDecimal(bean.left.credit)
            tv_study_score_min_label.text = bean.left.perform
            tv_study_score_max.text = trimZeroDecimal(bean.right.credit)
            tv_study_score_max_label.text = bean.right.perform
            // Maps the credit's place between the two standards onto 0 to 180 degrees; with left
            // 10, right 30 and credit 20 this gives 10 / 20 * 180 = 90.
            var credit = (bean.credit - bean.left.credit) / (bean.right.credit - bean.left.credit) * 180
            // With left 10 and credit 10 the angle is 0, so it is raised to 2 to show a small
            // sliver; a credit of exactly 0 keeps 0.
            if (credit == 0f && bean.credit != 0f) {//有学分但进度为0时显示最小进度
                credit = 2f
            }
            rpv_study_score_pro.setProgress(credit)
            // Color.parseColor throws IllegalArgumentException for text it cannot read, such as a
            // string without a leading # that is not a known color name.
            rpv_study_score_pro.setProgressColor(Color.parseColor(bean.color))
        } else {
            rlStudyScoreStandardMin.visibility = View.GONE
            rlStudyScoreStandardMax.visibility = View.GONE
            tvStudyScoreHint.visibility = View.VISIBLE
            tv_study_score_title.visibility = View.GONE
            adiv_study_score_title_bg.visibility = View.GONE
            // The hint is chosen in this order: the server's special description, then the
            // no-class text, then the text for too little class data.
            if (!StringUtils.isEmpty(bean.special_desc)) {
                performStr = bean.special_desc
                tvStudyScoreHint.text = bean.special_desc
            } else if (!UserInfoManager.getInstance().hasClass()) { //未加入班级时的提示文字
                performStr = "还未加入班级"
                tvStudyScoreHint.text = context.resources.getString(R.string.parent_study_score_hint_noclass)
            } else {
                performStr = "班级数据较少"
                tvStudyScoreHint.text = context.resources.getString(R.string.parent_study_score_hint_nodata)
            }
            // Resets the arc so progress from an earlier refresh does not stay drawn when no
            // standards apply.
            rpv_study_score_pro.setProgress(0f)
        }
        // Logged once for each refresh that shows the card, with the performStr and score just
        // set.
        StatisticsLogger.onEvent("m_NXnP0GJddn", "eventw_studyprogress_credit"
                , "", performStr, "$score")
    }


    /**
     * The total text sends its own event name and every other clicked view shares one; each click
     * opens the page for the current student and then logs.
     */
    private val openHWDyna: (v: View) -> Unit = {
        var eventName = when (it.id) {
            R.id.parent_main_hw_notify_total_text -> "click_studyprogress_credit_all"
            else -> "click_studyprogress_credit"
        }
        ParentNavigator.openHwThreeActivity(this@ParentWeeklyStudyScoreView.context, UserInfoManager.getInstance().currentStudentId, UserInfoManager.getInstance().currentStudentName, "学情tab-学分")
        StatisticsLogger.onEvent("m_NXnP0GJddn", eventName
                , "", performStr, "$score")
    }

    private fun trimZeroDecimal(num: Float): String {
        // toInt truncates toward zero, so 3.0 gives 3 with no remainder and is shown as "3", while
        // 3.25 leaves 0.25 and is shown as "3.25".
        return if (num - num.toInt() == 0f) {
            "" + num.toInt()
        } else {
            "" + num
        }
    }

    /**
     * Takes the card background's on-screen x and y and moves them 15 dp right and 20 dp down,
     * using StringUtils.dpToPx to get pixels.
     */
    fun getLocation(): IntArray {
        val location = IntArray(2)
        rl_study_score_card_bg.getLocationOnScreen(location)
        location[0] = location[0] + StringUtils.dpToPx(15f)
        location[1] = location[1] + StringUtils.dpToPx(20f)
        return location
    }
}
