package com.sybelio.jzt.kotlin.mvp.presenter

import com.sybelio.jzt.kotlin.base.mvp.BaseMvpView

/** A presenter that holds its view between attachView and detachView (null outside). */
open class BaseMvpPresenterImp<V : BaseMvpView> : BaseMvpPresenter<V> {
    var mView: V? = null

    override fun attachView(mRootView: V) {
        mView = mRootView
    }

    override fun detachView() {
        mView = null
    }
}
