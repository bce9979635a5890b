/*
 * Declares the add-book screen's contract. The presenter loads either the grade/publisher filter
 * or the books of a chosen grade and publisher. The View's isFilter flag tells which of the two
 * loads started or failed.
 */
package com.sybelio.jzt.pointread.presenter

import com.sybelio.jzt.api.ParentBookClazzResponse
import com.sybelio.jzt.pointread.bean.PointReadAddBookResult

/** The add-book screen and its presenter. isFilter: the grade/publisher filter (else the books). */
interface PointReadAddBookContract {
    interface View {
        fun startRefreshData(isFilter: Boolean)

        fun initFilterData(data: ParentBookClazzResponse)

        fun getDataError(isFilter: Boolean, errorCode: Int, errorCodeMessage: String?)

        fun refreshBookList(result: PointReadAddBookResult)

        fun showNoBookData()
    }

    interface Presenter {
        fun getBookList(clazz_level: String?, publisher_id: String?)

        fun getFilterList()

        fun getFeedbackUrl(): String?
    }
}
