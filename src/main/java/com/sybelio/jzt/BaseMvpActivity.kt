/*
 * Base activity that holds a presenter and attaches itself as that presenter's view during
 * creation; the loading and error callbacks do nothing by default.
 */
package com.sybelio.jzt

import android.os.Bundle
import com.sybelio.jzt.kotlin.mvp.presenter.BaseMvpPresenter
import com.sybelio.jzt.kotlin.base.mvp.BaseMvpView

abstract class BaseMvpActivity<V: BaseMvpView, T: BaseMvpPresenter<V>> : MyBaseFragmentActivity() , BaseMvpView{
    /**
     * Subclasses must supply a usable presenter by the time onCreate runs, because onCreate uses
     * it right away.
     */
    protected abstract var mPresenter:T
    override fun getContext(): BaseMvpActivity<V,T> {
        return this
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity itself acts as the presenter's view
        mPresenter.attachView(this as V)
    }
    override fun showLoading(hint: String) {
    }

    override fun dismissLoading(msg: String) {
    }

    override fun showError(code: Int, message: String) {
    }
}
