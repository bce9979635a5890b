/*
 * Caches the four views of a book row so recycled rows skip repeated lookups;
 * AddBookListBookAdapter fills all but bookName, which is left to its callback.
 */
package com.sybelio.jzt.pointread.adapter

import android.view.View
import android.widget.TextView

import com.sybelio.jzt.R
import com.sybelio.library.views.AutoDownloadImgView

class BookHolder(val view: View) {
    val subjectName: TextView = view.findViewById<View>(R.id.subject_name) as TextView
    val bookName: TextView = view.findViewById<View>(R.id.book_name) as TextView
    val purchasingState: TextView = view.findViewById<View>(R.id.tv_purchasing_state) as TextView
    val bookIcon: AutoDownloadImgView = view.findViewById<View>(R.id.book_icon) as AutoDownloadImgView
}
