/*
 * MVP contract of a child's homework feed screen. The activity implements View and drives a
 * Presenter, which answers through View with the feed, the report, the menu and card results.
 */
package com.sybelio.jzt.activity.hkdynamic

import android.view.View
import com.sybelio.jzt.bean.ParentBottomMenuData
import com.sybelio.jzt.bean.ParentBottomMenuRootData
import com.sybelio.jzt.bean.ParentHomeworkDynInfo
import com.sybelio.jzt.bean.ParentHwReportNewInfo
import com.sybelio.jzt.kotlin.base.mvp.BaseMvpView
import com.sybelio.jzt.kotlin.mvp.presenter.BaseMvpPresenter

/** The homework feed of a child (cards of the class's messages) over its credit report. */
interface ParentHwContract {
    interface View : BaseMvpView {
        fun hideLoading(msg: String)

        fun noMoreData()

        /**
         * isMore true appends another page; false replaces the list.
         */
        fun showHwItems(items: List<ParentHomeworkDynInfo.ParentHwDynItem>, isMore: Boolean)

        fun showEmptyView()

        /**
         * A null report leaves the header unchanged.
         */
        fun showTopInfo(info: ParentHwReportNewInfo?)

        fun showMenu(menus: List<ParentBottomMenuRootData>)

        /**
         * cardId selects the card in the list that the result updates.
         */
        fun showSubmitResult(result: ParentHomeworkDynInfo.ParentHwResultInfo, cardId: String?)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun initData()

        /**
         * Takes the id and name of the child the page shows.
         */
        fun onCreate(sid: String, sName: String)

        fun requestMenu()

        fun submitCardInfo(jsonStr: String, cardId: String?)

        fun submitMsg(jsonStr: String, cardId: String?)

        /**
         * xPop and yPop are the screen position that the activity computes above the tapped menu
         * button.
         */
        fun openSecondaryMenuPopup(view: android.view.View, list: List<ParentBottomMenuData>, xPop: Int, yPop: Int)

        fun loadRepositories()

        /**
         * Called when the list is scrolled to its end.
         */
        fun moreData()

        fun getItems(): List<ParentHomeworkDynInfo.ParentHwDynItem>
    }
}
