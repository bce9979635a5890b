/*
 * Backs a filter list where a caller-supplied callback fills each row and the row equal to the
 * selected item is drawn in a highlight color. setCurrentItem stores the selection and forces a
 * redraw, after which getView recolors each visible row. Row views are reused through a holder
 * kept in the view tag.
 */
package com.sybelio.jzt.pointread.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.sybelio.jzt.R

class AddBookFilterAdapter<T>(val context: Context,val list:List<T>,val bindView: (FilterHolder, T) -> Unit) : BaseAdapter() {
    private var currentItem:T? = null
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): T {
        return list[position]
    }

    override fun getCount() = list.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view:View
        val holder: FilterHolder
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_point_read_add_book_filter, null)
            holder = FilterHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = (view.tag as FilterHolder)
        }
        // The callback runs before the coloring below, so the selection color always wins over any
        // color it sets.
        bindView.invoke(holder, list[position])
        // Items are compared with equals, so every row equal to the selection is highlighted.
        if(currentItem == list[position]){
            holder.text.setTextColor(context.resources.getColor(R.color.parent_follow_read_head_bg))
        }else{
            holder.text.setTextColor(context.resources.getColor(R.color.point_read_add_book_tab_text_color))
        }
        return view
    }

    /**
     * The selection need not be in the list; if it is not, no row is highlighted.
     */
    fun setCurrentItem(item:T){
        currentItem = item
        notifyDataSetChanged()
    }

    class FilterHolder(view: View) {
        var text:TextView = view.findViewById<View>(R.id.tv_add_book_tab_filter) as TextView
    }
}
