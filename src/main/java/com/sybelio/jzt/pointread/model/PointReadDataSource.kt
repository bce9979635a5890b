package com.sybelio.jzt.pointread.model

import com.sybelio.jzt.api.ParentBookClazzResponse
import com.sybelio.jzt.pointread.bean.PointReadAddBookResult
import com.sybelio.jzt.pointread.bean.PointReadBookProductInfo
import com.sybelio.jzt.pointread.bean.PointReadBuyCreateOrderInfo

/**
 * The point-read data the add-book and buy screens load: grades and publishers, the books of a
 * grade and publisher, a book's products and the order for one.
 */
interface PointReadDataSource {

    interface AddBookFilterCallBack {
        fun onSuccess(data: ParentBookClazzResponse)

        fun onError(code: Int, msg: String?)
    }

    fun createBookOrder(id: String?, errorCall: (Int, String?) -> Unit, successCall: (PointReadBuyCreateOrderInfo) -> Unit)

    fun getBookBuyInfo(bookId: String, errorCall: (Int, String?) -> Unit, successCall: (List<PointReadBookProductInfo.ProductsBean>) -> Unit)

    fun getAddBookList(clazz_level: String?, publisher_id: String?, errorCall: (Int, String?) -> Unit, successCall: (PointReadAddBookResult) -> Unit)

    fun getFeedbackUrl(): String?

    fun getAddBookFilterList(callBack: AddBookFilterCallBack)
}

/** The lock PointReadDataSourceImpl's singleton is made under. */
object PointReadDataSourceLock
