package com.sybelio.jzt.kotlin.base.mvp

import android.content.Context

/** The view side of a screen's presenter: where it runs, and how loading and errors are shown. */
interface BaseMvpView {
    fun getContext(): Context

    fun showLoading(hint: String)

    fun dismissLoading(msg: String)

    fun showError(code: Int, message: String)
}
