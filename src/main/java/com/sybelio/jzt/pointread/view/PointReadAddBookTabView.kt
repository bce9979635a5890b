/*
 * Inflates two text tabs and keeps them exclusive. A tap selects one tab, deselects the other and
 * passes the tapped index to the one registered listener. The name setters only change the tab
 * labels.
 */
package com.sybelio.jzt.pointread.view

import android.view.View
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.sybelio.jzt.R

/**
 * The two filter tabs of the add-book page: publisher (POINT_READ_ADD_BOOK_TAB_PRESS) and grade
 * (POINT_READ_ADD_BOOK_TAB_GRADE). A tap marks the tab and reports its index; resetFilter
 * unmarks both when the filter list closes.
 */
class PointReadAddBookTabView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val pressTab: TextView
    private val gradeTab: TextView
    private var listener: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.point_read_add_book_tab_view, this, true)
        pressTab = findViewById<View>(R.id.point_read_tab_press) as TextView
        gradeTab = findViewById<View>(R.id.point_read_tab_grade) as TextView
        pressTab.setOnClickListener { select(POINT_READ_ADD_BOOK_TAB_PRESS) }
        gradeTab.setOnClickListener { select(POINT_READ_ADD_BOOK_TAB_GRADE) }
    }

    private fun select(index: Int) {
        // Both flags are set from the same index, so at most one tab is selected. Tapping a tab
        // that is already selected still calls the listener again.
        pressTab.isSelected = index == POINT_READ_ADD_BOOK_TAB_PRESS
        gradeTab.isSelected = index == POINT_READ_ADD_BOOK_TAB_GRADE
        listener?.invoke(index)
    }

    fun setOnFilterTabClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun resetFilter() {
        // Clears both marks without calling the listener.
        pressTab.isSelected = false
        gradeTab.isSelected = false
    }

    fun setClazzName(name: String?) {
        // A null name clears the label instead of keeping the old text.
        gradeTab.text = name ?: ""
    }

    fun setPublisherName(name: String?) {
        pressTab.text = name ?: ""
    }
}
