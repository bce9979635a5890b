/*
 * Presenter for one student's homework dynamics screen. It loads a paged list of items, a top
 * report card and a bottom menu, and submits card forms. onCreate must run first, because it sets
 * the lateinit sid that the other requests read. requestData fetches a page, and on a first-page
 * load it chains requestTopInfo. The callbacks of these two requests share isHaveData,
 * mCurrentHwItems, homeworkMessage and showDynamicError to decide between the card, an empty view
 * and an error.
 */
package com.sybelio.jzt.activity.hkdynamic

import android.view.View
import com.sybelio.jzt.activity.chat.SecondaryMenuPopup
import com.sybelio.jzt.api.ErrorMessages
import com.sybelio.jzt.bean.ParentBottomMenuData
import com.sybelio.jzt.bean.ParentHomeworkDynInfo
import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.jzt.kotlin.mvp.presenter.BaseMvpPresenterImp
import org.json.JSONException

class ParentHwPresenterImpl : BaseMvpPresenterImp<ParentHwContract.View>(),ParentHwContract.Presenter {
    override fun initData() {
        mView?.showLoading("")
    }

    lateinit var sid: String

    lateinit var sName: String

    /**
     * Set to true as soon as the list request succeeds, even if the page is empty, and set to
     * false when a first-page load fails. requestTopInfo reads it to decide what to show.
     */
    var isHaveData = false

    /**
     * Holds only the most recent non-empty page, not an accumulated list, so moreData pages from
     * the end of that page.
     */
    var mCurrentHwItems: List<ParentHomeworkDynInfo.ParentHwDynItem> = mutableListOf()

    var homeworkMessage: String? = ""

    var hwModel = ParentHwModel()

    private var showDynamicError: (() -> Unit)? = null

    /**
     * 初始化加载数据
     * @param sid 学生id
     */
    override fun onCreate(sid: String, sName: String) {
        this.sid = sid
        this.sName = sName
        requestData(sid, "")
    }

    /**
     * 请求学生动态数据
     * @param sid 学生id
     * @param time 动态列表中最后一个item的时间戳
     * @param isMore true:下拉加载请求 false:切换学生加载请求
     */
    fun requestData(sid: String, time: String = "", isMore: Boolean = false) {
        hwModel.requestDynamic(sid, time, "", { errorCode, errorMsg ->
            if (!isMore) {
                mCurrentHwItems = listOf()
                isHaveData = false
                // The lambda reads homeworkMessage when it runs, not when it is created, so it
                // shows whatever message is stored by then.
                showDynamicError = { mView?.showError(errorCode, homeworkMessage ?: "") }
                // The top card is still requested after a list failure, and requestTopInfo decides
                // whether the error is shown.
                requestTopInfo()
                homeworkMessage = ErrorMessages.getErrorMessage(mView?.getContext(), errorCode, errorMsg)
                StatisticsLogger.onEvent("m_sQN9Duwp", "events_studystatus_error",
                        ParentHwThreeActivity.logSource, homeworkMessage)
            }
        }, {
            isHaveData = true
            // An empty page while paging keeps the previous items, so the paging cursor stays where it was.
            if (it.message_list == null || it.message_list!!.isEmpty()) {
                if (!isMore) mCurrentHwItems = listOf()
                mView?.noMoreData()
            } else {
                mCurrentHwItems = it.message_list!!
                mView?.showHwItems(mCurrentHwItems, isMore)
                // A page of five or fewer items counts as the last page. For example, a page of 3
                // items is shown and then paging stops.
                if (it.message_list!!.size <= 5) mView?.noMoreData()
            }
            if (!isMore) requestTopInfo()
            mView?.hideLoading("")
        })
    }

    /**
     * 请求顶部卡片数据
     */
    fun requestTopInfo() {
        hwModel.requestReport(sid, { errorCode, errorMsg ->
            if (isHaveData) {
                if (mCurrentHwItems.isEmpty()) mView?.showEmptyView()
            } else {
                mView?.showError(errorCode, homeworkMessage ?: "")
            }
            mView?.showTopInfo(null)
        }, {
            // If the card is visible it is shown. If it is hidden but the list loaded, the card is
            // cleared. If both are missing, the deferred list error runs.
            if (it.show) {
                mView?.showTopInfo(it)
                mView?.hideLoading("")
            } else if (isHaveData) {
                mView?.showTopInfo(null)
                mView?.hideLoading("")
            } else {
                mView?.noMoreData()
                mView?.hideLoading("")
                showDynamicError?.invoke()
            }
        })
    }

    /**
     * 请求底部二级菜单列表
     */
    override fun requestMenu() {
        hwModel.requestMenu(sid, "", { _, _ -> }) {
            mView?.showMenu(it)
        }
    }

    /**
     * 如果是卡片的提交按钮的时候，先提交，后再刷新界面，更新底部区域
     * @param jsonStr 需要提交的主体
     * @param cardId 卡片id
     * 请求两次接口，其中出现异常不影响正常走流程
     */
    @Throws(JSONException::class)
    override fun submitCardInfo(jsonStr: String, cardId: String?) {
        // submitMsg runs whether the card submission fails or succeeds, so the second request is
        // made either way.
        hwModel.submitCardInfo(jsonStr, { _, _ ->
            submitMsg(jsonStr, cardId)
        }) {
            submitMsg(jsonStr, cardId)
        }
    }

    /**
     * @param jsonStr 需要提交的主体
     * @param cardId 卡片id
     */
    override fun submitMsg(jsonStr: String, cardId: String?) {
        // On failure the top card is cleared. On success the result is passed on together with
        // cardId.
        hwModel.submitMsg(jsonStr, { _, _ ->
            mView?.showTopInfo(null)
        }) {
            mView?.showSubmitResult(it, cardId)
        }
    }

    /**
     *  打开底部二级菜单
     * @param view
     */
    override fun openSecondaryMenuPopup(view: View, list: List<ParentBottomMenuData>, xPop: Int, yPop: Int) {
        SecondaryMenuPopup(mView?.getContext(), list, null, sid).show(view, xPop, yPop)
    }

    override fun loadRepositories() {

    }

    /**
     * 动态列表下拉加载更多
     */
    override fun moreData() {
        // Paging needs at least one item, because the last item's create_date is the cursor for
        // the next page.
        if (mCurrentHwItems.isNotEmpty()) {
            val lastTime = mCurrentHwItems[mCurrentHwItems.size - 1].create_date
            requestData(sid, lastTime, true)
        }
    }

    override fun getItems(): List<ParentHomeworkDynInfo.ParentHwDynItem> {
        return mCurrentHwItems
    }
}
