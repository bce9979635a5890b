/*
 * Whole values lose the trailing ".0", so 5.0 becomes "5" and 5.5 stays "5.5".
 */
package com.sybelio.jzt.util

object NumberFormatter {
    /**
     * 格式化数字，不显示小数点后的0
     */
    fun formatNumber(num: Double): String {
        val result = if (num - (num.toInt()) == 0.0) {
            "" + num.toInt()
        } else {
            "" + num
        }
        return result
    }
}
