/*
 * Shows books in a list, reusing recycled row views through a BookHolder kept in each view's tag.
 * For each row the caller's callback runs first. The adapter then sets the cover, the subject
 * label and its color, and the added badge, overwriting whatever the callback put in those views.
 * getBook gives typed access to the element that getItem returns as Any.
 */
package com.sybelio.jzt.pointread.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.sybelio.jzt.R
import com.sybelio.jzt.pointread.bean.BookInfoBase

class AddBookListBookAdapter<T : BookInfoBase>(
        val context: Context,
        var data: List<T>,
        private val bindView: (BookHolder, T) -> Unit
) : BaseAdapter() {
    override fun getCount() = data.size

    override fun getItem(position: Int): Any {
        return getBook(position)
    }

    fun getBook(position: Int): T {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: BookHolder
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_point_read_add_book_list_book, null)
            holder = BookHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = (view.tag as BookHolder)
        }
        bindView.invoke(holder, data[position])
        val book = data[position]
        holder.bookIcon.loadImage(book.cover_url, R.drawable.parent_book_shelf_default_icon)
        // Only the exact value "ENGLISH" gets the first label and color; any other subject, null
        // included, gets the second.
        holder.subjectName.text = if (book.subject == "ENGLISH") "英语" else "语文"
        holder.subjectName.setTextColor(if (book.subject == "ENGLISH") context.resources.getColor(R.color.point_read_book_name_english) else context.resources.getColor(R.color.point_read_book_name_chinese))
        // GONE rather than INVISIBLE, so rows for books not yet added leave no gap where the badge
        // would be.
        if (!book.isAlready_added)
            holder.purchasingState.visibility = View.GONE
        else {
            holder.purchasingState.visibility = View.VISIBLE
            holder.purchasingState.text = "已添加"
        }
        return view
    }


}
