/*
 * Presenter for the purchase-choice screen that fetches a book's purchase info and creates an
 * order through the PointReadDataSource singleton. getBookInfo moves the error view from LOADING
 * to ERROR or to the product display; createOrder shows a loading dialog, then either toasts a
 * failure or passes the result to goToPay.
 */
package com.sybelio.jzt.pointread.presenter

import android.text.TextUtils
import com.sybelio.jzt.pointread.model.PointReadDataSource
import com.sybelio.jzt.pointread.model.PointReadDataSourceImpl
import com.sybelio.jzt.view.CustomErrorInfoView

/**
 * 购买选择
 */
class PointReadBuyChosePresenter(val view: PointReadBuyChoseContract.View) : PointReadBuyChoseContract.Presenter {

    var model: PointReadDataSource = PointReadDataSourceImpl.getInstance()


    override fun getBookInfo(bookId: String) {
        this.view.showErrorView(CustomErrorInfoView.ErrorViewState.LOADING, 0, null)
        this.model.getBookBuyInfo(bookId, { code, msg ->
            this.view.showErrorView(CustomErrorInfoView.ErrorViewState.ERROR, code, msg)
        }, {
            this.view.showBookProductInfo(it)
        })
    }


    override fun createOrder(id: String?) {
        this.view.showLoadingDialog("正在生成订单...")
        this.model.createBookOrder(id, { _, msg ->
            if (!TextUtils.isEmpty(msg)) {
                // The error code is ignored; a non-empty server message is shown, otherwise a
                // fixed fallback text.
                this.view.showToast(msg!!)
            } else {
                this.view.showToast("生成订单失败")
            }
        }, {
            this.view.goToPay(it)
        })
    }
}
