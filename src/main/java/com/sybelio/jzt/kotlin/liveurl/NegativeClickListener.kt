/*
 * Logs the dialog's negative-button press as an event that carries the login page source it was
 * built with.
 */
package com.sybelio.jzt.kotlin.liveurl

import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.library.dialog.DialogCallbacks

class NegativeClickListener(private val loginPageSource: String?) : DialogCallbacks.ConfirmListener {
    override fun onClick() {
        StatisticsLogger.logEvent("m_I4YTOf01", "o_IXIo7ppw", arrayOf(loginPageSource))
    }
}
