/*
 * Builds and shows a drop-down PopupWindow of filter choices under an anchor view. Tapping a row
 * passes that item to onItemClick and closes the popup. Each dismissal, whether by a tap or by an
 * outside touch, then calls onDismiss.
 */
package com.sybelio.jzt.pointread.purchase

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.PopupWindow
import com.sybelio.jzt.pointread.adapter.AddBookFilterAdapter

/** The drop-down list of a filter tab of the add-book page (publishers or grades). */
object PointReadFilterPopupFactory {

    fun <T> create(context: Context, list: List<T>?, current: T?, anchor: View?,
                   onItemClick: (T?) -> Unit,
                   textBinder: (AddBookFilterAdapter.FilterHolder, T?) -> Unit,
                   onDismiss: () -> Unit): PopupWindow {
        // A null list gives an empty popup rather than a failure.
        val items: List<T?> = list ?: ArrayList()
        val adapter = AddBookFilterAdapter<T?>(context, items, textBinder)
        adapter.setCurrentItem(current)
        val listView = ListView(context)
        listView.adapter = adapter
        // Made focusable, so the popup takes touches and the back key while it is open.
        val popup = PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
        popup.isOutsideTouchable = true
        // items is the same list the adapter shows, so position maps straight to the tapped item.
        listView.setOnItemClickListener { _, _, position, _ ->
            onItemClick(items[position])
            popup.dismiss()
        }
        popup.setOnDismissListener { onDismiss() }
        // Without an anchor the popup is built but not shown; the caller can still show the
        // returned window.
        if (anchor != null) {
            popup.showAsDropDown(anchor)
        }
        return popup
    }
}
