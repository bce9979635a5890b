/*
 * Presenter for the add-book screen that loads grade/publisher filter options and the book list
 * through the shared PointReadDataSource and forwards each outcome to the view. Each load first
 * calls startRefreshData, with true for filters and false for books, and errors pass the same flag
 * to getDataError so the view can tell which request failed.
 */
package com.sybelio.jzt.pointread.presenter

import com.sybelio.jzt.api.ParentBookClazzResponse
import com.sybelio.jzt.pointread.model.PointReadDataSource
import com.sybelio.jzt.pointread.model.PointReadDataSourceImpl

/**
 * 点读——添加书籍
 */

class PointReadAddBookPresenter(val view: PointReadAddBookContract.View) : PointReadAddBookContract.Presenter {

    /**
     * If model is null, both loads leave the view refreshing with no callback, and getFeedbackUrl
     * returns null.
     */
    var model: PointReadDataSource? = PointReadDataSourceImpl.getInstance()

    override fun getBookList(clazz_level: String?, publisher_id: String?) {
        this.view.startRefreshData(false)
        this.model?.getAddBookList(clazz_level, publisher_id, { code, msg ->
            this.view.getDataError(false, code, msg)
        }, {
            // 推荐书单和书单都为空时显示空页面
            if ((it.recommend_book_list == null || it.recommend_book_list.isEmpty())
                    && (it.book_list == null || it.book_list.isEmpty())) {
                // Only when both lists are null or empty; a non-empty recommend list alone still
                // reaches refreshBookList.
                this.view.showNoBookData()
            } else {
                this.view.refreshBookList(it)
            }
        })
    }

    override fun getFilterList() {
        this.view.startRefreshData(true)
        this.model?.getAddBookFilterList(object : PointReadDataSource.AddBookFilterCallBack {
            override fun onError(code: Int, msg: String?) {
                this@PointReadAddBookPresenter.view.getDataError(true, code, msg)
            }

            override fun onSuccess(data: ParentBookClazzResponse) {
                if (data.clazzLevelList == null || data.clazzLevelList.isEmpty()) {
                    // A successful response with no grade levels is still reported as an error,
                    // with local code -4404.
                    this@PointReadAddBookPresenter.view.getDataError(true, -4404, "暂时没有年级和出版社数据")
                } else {
                    this@PointReadAddBookPresenter.view.initFilterData(data)
                }
            }
        })
    }

    override fun getFeedbackUrl(): String? {
        return this.model?.getFeedbackUrl()
    }

}
