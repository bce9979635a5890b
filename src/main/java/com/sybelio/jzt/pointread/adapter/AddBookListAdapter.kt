/*
 * Turns an add-book result into a list of sections, each a title over a grid of books, and opens a
 * book's page when one is tapped. sections() is rebuilt from the current result on every count and
 * every bind, so updateData only has to swap the result and notify. Each bind makes a fresh grid
 * adapter for its section.
 */
package com.sybelio.jzt.pointread.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sybelio.jzt.R
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.pointread.bean.BookInfoBase
import com.sybelio.jzt.pointread.bean.PointReadAddBookResult
import com.sybelio.jzt.view.MyGridView

/**
 * The add-book page's list: the recommended books, then the books of the chosen grade and
 * publisher, each section a title over a grid. A tap on a book opens its page (from the list).
 */
class AddBookListAdapter(val context: Context, private var result: PointReadAddBookResult) :
        RecyclerView.Adapter<AddBookListAdapter.SectionHolder>() {

    class SectionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<View>(R.id.add_book_section_title) as TextView
        val grid: MyGridView = view.findViewById<View>(R.id.add_book_section_grid) as MyGridView
    }

    /**
     * Recommended books come first, then the full list. A null or empty list adds no section, so
     * there are zero to two sections. For example, no recommendations and five books give one
     * section, titled with the all-books string.
     */
    private fun sections(): List<Pair<String, List<BookInfoBase>>> {
        val list = ArrayList<Pair<String, List<BookInfoBase>>>()
        val recommend = result.recommend_book_list
        if (recommend != null && recommend.isNotEmpty()) {
            list.add(Pair(context.getString(R.string.point_read_recommend_books), recommend))
        }
        val books = result.book_list
        if (books != null && books.isNotEmpty()) {
            list.add(Pair(context.getString(R.string.point_read_all_books), books))
        }
        return list
    }

    fun updateData(result: PointReadAddBookResult) {
        this.result = result
        notifyDataSetChanged()
    }

    override fun getItemCount() = sections().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder {
        return SectionHolder(LayoutInflater.from(context).inflate(R.layout.item_point_read_add_book_section, parent, false))
    }

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val section = sections()[position]
        holder.title.text = section.first
        // The label is the publisher, a space, then the grade. A missing part becomes empty, so a
        // book with neither part shows a single space.
        val adapter = AddBookListBookAdapter(context, section.second, { bookHolder, book ->
            bookHolder.bookName.text = (book.short_publisher ?: "") + " " + (book.clazz_level_name ?: "")
        })
        holder.grid.adapter = adapter
        // The tapped book is read back from this section's grid adapter by its index, and its page
        // opens under the same label.
        holder.grid.setOnItemClickListener { _, _, index, _ ->
            val book = adapter.getBook(index)
            ParentNavigator.openFunDetailList(context, book.book_id, (book.short_publisher ?: "") + " " + (book.clazz_level_name ?: ""), "", "", book.cover_url, true)
        }
    }
}
