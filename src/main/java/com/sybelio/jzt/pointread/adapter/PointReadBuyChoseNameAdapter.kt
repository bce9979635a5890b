/*
 * Shows product names as selectable rows. Tapping a real row that is not already selected reports
 * it through `onItemClick`. The highlighted row is tracked only in `selectItemPoi`, which starts
 * at -1 (nothing selected). Clicking does not change it, so the caller must call
 * `setSelectItemPoi` to move the highlight.
 */
package com.sybelio.jzt.pointread.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sybelio.jzt.R
import com.sybelio.jzt.pointread.bean.PointReadBookProductInfo

class PointReadBuyChoseNameAdapter(
    val context: Context,
    private val datas: MutableList<PointReadBookProductInfo.ProductsBean>,
    val onItemClick: (productsBean: PointReadBookProductInfo.ProductsBean, position: Int) -> Unit
) :
    RecyclerView.Adapter<PointReadBuyChoseNameAdapter.ViewHolder>() {

    /**
     * -1 means no row is selected. `setSelectItemPoi` ignores negative values, so once a row is
     * chosen the selection cannot be reset to -1 through it.
     */
    private var selectItemPoi = -1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textName: TextView = itemView.findViewById<View>(R.id.tv_name) as TextView

        fun getTextName(): TextView {
            return textName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.item_point_read_buy_chose_name, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val productsBean = datas[position]
        with(holder) {
            // Placeholder rows keep their slot in the list but hide their text. The name is still
            // assigned below.
            if (productsBean.isPlaceHolder) {
                holder?.getTextName()?.visibility = View.GONE
            } else {
                holder?.getTextName()?.visibility = View.VISIBLE
            }
            this?.getTextName()?.text = productsBean.name

            // Only the row whose position equals `selectItemPoi` is marked selected. Every other
            // row is explicitly cleared, because holders are reused.
            this?.itemView?.isSelected = (position == selectItemPoi)
            // The position is captured at bind time. For example, with `selectItemPoi` = 2,
            // tapping row 2 does nothing, while tapping row 3 calls the callback with position 3.
            // The highlight stays on row 2 until `setSelectItemPoi(3)` is called.
            holder?.itemView?.setOnClickListener {
                if (!productsBean.isPlaceHolder && selectItemPoi != position) {
                    onItemClick(productsBean, position)
                }
            }
        }

    }

    /**
     * `selectItemPoi` is left unchanged, so after new data arrives it may point at a different
     * item.
     */
    fun setData(list: List<PointReadBookProductInfo.ProductsBean>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    fun getItemByPoisition(position: Int): PointReadBookProductInfo.ProductsBean {
        return datas[position]
    }

    fun getSelectItemPoi(): Int {
        return selectItemPoi
    }

    /**
     * Negative positions are ignored. For example, `setSelectItemPoi(-1)` neither changes the
     * selection nor triggers a redraw.
     */
    fun setSelectItemPoi(position: Int) {
        if (position >= 0) {
            selectItemPoi = position
            notifyDataSetChanged()
        }
    }
}
