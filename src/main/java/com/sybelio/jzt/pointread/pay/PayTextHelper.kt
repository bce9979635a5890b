/*
 * Builds a styled price label and sets it on a TextView. setPayInfoText writes the price without a
 * zero fraction, appends the day text in parentheses, then applies spans to three ranges of the
 * result: the currency sign, the price digits and the remainder.
 */
package com.sybelio.jzt.pointread.pay

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.sybelio.jzt.R

object PayTextHelper {
    fun setPayInfoText(mPayInfo: TextView, context: Context, showPrice: Double, desc: String) {
        val and = showPrice.toInt()
        // A whole price such as 30.0 becomes "30", while 19.9 keeps its Double form "19.9".
        val str = if ((showPrice - and) == 0.0) and.toString() else showPrice.toString()
        val sb = StringBuilder().append("¥").append(str)
        val payInfo = sb.append("(").append(desc).append("天)").toString()
        val spannableString = SpannableString(payInfo)

        spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.point_read_red)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(30), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Indices 1 to str.length + 1 cover exactly the price digits, so for "¥30(7天)" the span
        // covers "30" at 1..3.
        spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.point_read_red)), 1, str.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(60), 1, str.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 1, str.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Everything from the opening parenthesis to the end gets white text in the smaller size.
        spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.white)), str.length + 1, payInfo.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(30), str.length + 1, payInfo.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mPayInfo.text = spannableString

    }
}
