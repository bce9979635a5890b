/*
 * Declares the calls between the product-choice screen and its presenter. The presenter asks for a
 * book's products and creates an order for a chosen product id. The View shows the products, an
 * error state with its code, a loading dialog, a toast, or the payment step for a created order.
 */
package com.sybelio.jzt.pointread.presenter

import com.sybelio.jzt.pointread.bean.PointReadBookProductInfo
import com.sybelio.jzt.pointread.bean.PointReadBuyCreateOrderInfo
import com.sybelio.jzt.view.CustomErrorInfoView

/** The screen that chooses a point-read product to buy, and its presenter. */
interface PointReadBuyChoseContract {
    interface View {
        fun showErrorView(type: CustomErrorInfoView.ErrorViewState, errCode: Int, msg: String?)

        fun goToPay(orderInfo: PointReadBuyCreateOrderInfo)

        fun showToast(msg: String)

        fun showLoadingDialog(msg: String)

        fun showBookProductInfo(list: List<PointReadBookProductInfo.ProductsBean>)
    }

    interface Presenter {
        fun getBookInfo(bookId: String)

        fun createOrder(id: String?)
    }
}
