/*
 * Shows a list of product items as cover images, each with its book name underneath. The adapter
 * works directly on the list passed to its constructor: `setData` replaces that list's contents in
 * place and then redraws every row. Each row's `ViewHolder` binds one item's image and name. It
 * always hides one of the layout's two name views and shows the other.
 */
package com.sybelio.jzt.pointread.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sybelio.jzt.R
import com.sybelio.jzt.pointread.bean.PointReadBookProductInfo
import com.sybelio.library.views.AutoDownloadImgView

class PointReadBuyChoseImageAdapter(val context: Context, var datas: MutableList<PointReadBookProductInfo.ProductsBean.ItemsBean>) :
    RecyclerView.Adapter<PointReadBuyChoseImageAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bookImage = itemView.findViewById<View>(R.id.book_icon) as AutoDownloadImgView
        private val bookName = itemView.findViewById<View>(R.id.subject_name) as TextView
        private val bookNameGone = itemView.findViewById<View>(R.id.subject_name_buy) as TextView
        init {
            // Alignment does not depend on the item, so it is set once when the holder is created
            // rather than on every bind.
            bookNameGone.gravity = Gravity.LEFT
        }
        fun bindView(itemsBean: PointReadBookProductInfo.ProductsBean.ItemsBean) {
            // Uses `bookImg` when it is non-empty and falls back to `bookImgUrl` otherwise. The
            // drawable is passed to `loadImage` along with the chosen source.
            bookImage.loadImage(if (TextUtils.isEmpty(itemsBean.bookImg)) itemsBean.bookImgUrl else itemsBean.bookImg, R.drawable.parent_book_shelf_default_icon)
            // The item layout has two name views. This adapter shows `subject_name_buy` and hides
            // `subject_name`.
            bookNameGone.visibility = View.VISIBLE
            bookNameGone.text = itemsBean.bookName
            bookName.visibility = View.GONE
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // Inflated with a null parent, so no parent is passed in to resolve the root's layout
        // parameters. This is why the lint warning is suppressed above.
        val view = LayoutInflater.from(context).inflate(R.layout.parent_point_read_book_gird_item, null)
        return PointReadBuyChoseImageAdapter.ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: PointReadBuyChoseImageAdapter.ViewHolder?, position: Int) {
        holder?.bindView(datas[position])
    }

    /**
     * Clears and refills the constructor's list object, so the caller's list changes too.
     */
    fun setData(list: List<PointReadBookProductInfo.ProductsBean.ItemsBean>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

}
