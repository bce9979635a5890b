/*
 * Decides which notice label to show and handles closing or clicking it. getShowType returns a
 * string resource id, or -1 for none. closeLabel and clickLabel switch on that same id, so callers
 * pass back what getShowType gave them. closeLabel writes preferences that getShowType reads,
 * which hides a closed label. requestUserNotice fills the stored notice item asynchronously.
 */
package com.sybelio.jzt.main.view.manager

import android.content.Context

import com.sybelio.jzt.R
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.account.UserInfoManager
import com.sybelio.jzt.api.EmptyParams
import com.sybelio.jzt.api.RequestManager
import com.sybelio.jzt.api.ResponseCallback
import com.sybelio.jzt.api.UserNoticeResponse
import com.sybelio.jzt.bean.user.ParentUserNoticeInfo
import com.sybelio.jzt.constant.UrlPaths
import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.jzt.util.TimeUtils2
import com.sybelio.jzt.util.UrlUtils
import com.sybelio.utils.PreferenceUtils

class ParentUserNoticeManager {

    /**
     * Set only by a successful requestUserNotice with a non-null notice; as lateinit, reading it
     * earlier throws.
     */
    private lateinit var mParentUserNoticeItem: ParentUserNoticeInfo

    // Holds the single shared instance
    private object Holder {
        /**
         * Built when getInstance first touches Holder; every caller then shares this instance.
         */
        val INSTANCE = ParentUserNoticeManager()
    }

    companion object {
        fun getInstance(): ParentUserNoticeManager = Holder.INSTANCE
    }

    /**
     * The pay-password label is checked first, so it wins even when the user also has no child.
     * The add-child label shows only if it was never closed or TimeUtils2.isDaysElapsed reports 5
     * days since the last close. Each time a label is returned, a statistics event is logged.
     */
    fun getShowType(): Int {
        val userInfoManager = UserInfoManager.getInstance()
        val infoItem = userInfoManager.myInfoItem
        if (infoItem != null) {
            // The close flag key ends with the user id, so closing the label hides it only for
            // that user.
            if (!infoItem.isParent_password_exist && infoItem.isParent_contain_gray && !PreferenceUtils.getBoolean("shared_preferences_set", "sp_is_close_no_pay_label_tag" + UserInfoManager.getInstance().userId, false)) {
                StatisticsLogger.logEvent("m_Og4azoheoS", "o_atokUK5EXf")
                return R.string.parent_main_no_pay_password_tag
            }
            if (!UserInfoManager.getInstance().hasChild()) {
                val lastCloseTime = PreferenceUtils.getLong("shared_preferences_set", "sp_add_child_close_time", 0L)
                // 0L is the preference default, meaning the label was never closed.
                if (lastCloseTime == 0L || TimeUtils2.isDaysElapsed(lastCloseTime, 5)) {
                    StatisticsLogger.logEvent("m_vmgHkNHi", "o_naavKpTV")
                    return R.string.parent_add_child_text
                }
            }
        }
        return -1
    }

    fun setParams(url: String, content: String, tag: String) {
    }

    /**
     * Failures are ignored and keep any earlier notice.
     */
    fun requestUserNotice() {
        RequestManager.request(EmptyParams(), object : ResponseCallback<UserNoticeResponse> {
            override fun onSuccess(data: UserNoticeResponse) {
                if (data.userNoticeInfo != null) {
                    mParentUserNoticeItem = data.userNoticeInfo
                }
            }

            override fun onFailure(errorCode: Int, errorCodeMessage: String) {}
        })
    }

    fun saveNoticeTag(tag: String) {
        PreferenceUtils.putString("shared_preferences_set", "sp_user_notice_view_tag", tag)
    }

    /**
     * showLabelType: 提醒标签类型
     *
     */
    fun closeLabel(showLabelType: Int) {
        // Any other id, such as -1, does nothing.
        when (showLabelType) {
            R.string.parent_add_child_text -> {
                StatisticsLogger.logEvent("m_vmgHkNHi", "o_VMISw4Xk")
                // This time feeds the five-day check in getShowType.
                PreferenceUtils.putLong("shared_preferences_set", "sp_add_child_close_time", System.currentTimeMillis())
            }
            R.string.parent_main_no_pay_password_tag -> {
                StatisticsLogger.logEvent("m_Og4azoheoS", "o_dKkxSEu57L")
                PreferenceUtils.putBoolean("shared_preferences_set", "sp_is_close_no_pay_label_tag" + UserInfoManager.getInstance().userId, true)
            }
            else -> {
            }
        }
    }

    /**
     * @param showLabelType - 显示标签类型
     */
    fun clickLabel(showLabelType: Int, mContext: Context) {
        when (showLabelType) {
            R.string.parent_add_child_text -> {
                ParentNavigator.checkChildAndNavigate(mContext, "", "home_addchild")
                StatisticsLogger.logEvent("m_vmgHkNHi", "o_rfQqAWeZ")
            }
            R.string.parent_main_no_pay_password_tag -> {
                StatisticsLogger.logEvent("m_Og4azoheoS", "o_4a2T9WTDEt")
                // Opens the payment page with setpaysource=2 added to its URL.
                ParentNavigator.openWebViewByUrl(mContext, UrlUtils.addParam(UrlPaths.paymentPath, "setpaysource", "2"))
            }
            else -> {
            }
        }
    }

    fun clearSaveInfo() {
    }
}
