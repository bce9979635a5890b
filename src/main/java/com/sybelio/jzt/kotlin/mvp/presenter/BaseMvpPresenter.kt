/*
 * Presenter contract: attachView receives the view, and detachView ends that link.
 */
package com.sybelio.jzt.kotlin.mvp.presenter

import com.sybelio.jzt.kotlin.base.mvp.BaseMvpView

interface BaseMvpPresenter<in V : BaseMvpView> {
  fun attachView(mRootView: V)

  fun detachView()
}
