/*
 * Shows study-plan time periods as a timeline list, one row per period, and fills each row with
 * cards built by StudyPlanCardViewFactory from that period's plan entries. Binding first restores
 * each recycled row to its inflated state by clearing its cards and resetting the card container
 * width. Then it adds the new cards, sets the time label, and shows or hides the axis lines and
 * icon according to login state and position. On the last row, a posted task widens the card
 * container so that it reaches the screen edge. refreshData replaces the whole list and redraws
 * every row.
 */
package com.sybelio.jzt.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.sybelio.jzt.R
import com.sybelio.jzt.account.UserInfoManager
import com.sybelio.jzt.bean.ParentStudyPlanBean
import com.sybelio.jzt.main.view.interfac.StudyPlanCardView
import com.sybelio.jzt.main.view.interfac.StudyPlanCardViewFactory
import com.sybelio.library.views.AutoDownloadImgView
import com.sybelio.utils.DeviceInfo

/**
 *  描述 学生学习计划轴adapter
 *
 */

class ParentStudyPlanAxisAdapter(var dataList: List<ParentStudyPlanBean.PlanningListBeanX>,val context: Context) :
    RecyclerView.Adapter<ParentStudyPlanAxisAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ll_mission_card: LinearLayout = view.findViewById<View>(R.id.ll_study_plan_item_mission_card) as LinearLayout
        /**
         * Captures the width from the inflated layout once, so binding can undo any widening that
         * the last row applied earlier.
         */
        val ll_mission_card_width: Int = ll_mission_card.layoutParams.width
        val tv_study_plan_item_time_name: TextView = view.findViewById<View>(R.id.tv_study_plan_item_time_name) as TextView
        val ll_study_plan_item_time_name: LinearLayout = view.findViewById<View>(R.id.ll_study_plan_item_time_name) as LinearLayout
        val v_study_plan_item_line_right = view.findViewById<View>(R.id.v_study_plan_item_line_right)!!
        val v_study_plan_item_line_left = view.findViewById<View>(R.id.v_study_plan_item_line_left)!!
        val adiv_study_plan_item_icon: AutoDownloadImgView = view.findViewById<View>(R.id.adiv_study_plan_item_icon) as AutoDownloadImgView
        val placeholder = view.findViewById<View>(R.id.placeholder)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_study_plan_axis, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder != null){
            val itemData = dataList[position]
            // Rows are recycled, so the previous period's cards must be removed before new ones
            // are appended.
            holder.ll_mission_card.removeAllViews()
            // Resets the width only when it differs, avoiding a needless layout pass on rows that
            // were never stretched.
            if (holder.ll_mission_card.layoutParams.width != holder.ll_mission_card_width) {
                val resetParams = holder.ll_mission_card.layoutParams
                resetParams.width = holder.ll_mission_card_width
                holder.ll_mission_card.layoutParams = resetParams
            }
            // After the loop this holds only the last card's flag, because each iteration
            // overwrites it; an empty plan list leaves it false.
            var isLighten = false

            //遍历当前时间段的计划详情列表：算出任务类型并构建相应不同的 StudyPlanCardView
            for (i in 0 until itemData.planning_list.size) {
                val cardType =
                    StudyPlanCardViewFactory.createPlanCardView(
                        itemData.planning_list[i].type,
                        context
                    )

                //首/末 item
                val cardViewType = when (i) {
                    // Branch order matters here: with a single entry, i is 0, so that card gets
                    // FIRST, never LAST.
                    0 -> StudyPlanCardView.ViewType.FIRST
                    itemData.planning_list.size - 1 -> StudyPlanCardView.ViewType.LAST
                    else -> StudyPlanCardView.ViewType.MIDDLE
                }

                // Copies the period's band color onto each entry before setData, so every card in
                // the row draws with it.
                itemData.planning_list[i].cross_band_color = itemData.cross_band_color

                cardType.setData(itemData.planning_list[i], cardViewType)

                isLighten = itemData.planning_list[i].isLighten

                holder.ll_mission_card.addView(cardType as View)

                // 列表最后一项card的宽度增加至屏幕末端
                if(position == dataList.size - 1 && i == itemData.planning_list.size - 1) {
                    // Location and measured width are only valid after layout, hence the deferred
                    // read.
                    holder.ll_mission_card.post {
                        val cardViewLoc = IntArray(2)
                        holder.ll_mission_card.getLocationOnScreen(cardViewLoc)
                        // By the time this runs, the holder may have been rebound to another
                        // position, so that is checked again. For example, with x at 600, width
                        // 300 and a screen 1080 wide, 900 < 1080, so the width becomes 1080 − 600
                        // = 480.
                        if (holder.adapterPosition == dataList.size - 1 && cardViewLoc[0] + holder.ll_mission_card.width < DeviceInfo.getScreenWidth()) {
                            val layoutParams = holder.ll_mission_card.getLayoutParams()
                            layoutParams.width = DeviceInfo.getScreenWidth() - cardViewLoc[0]
                            holder.ll_mission_card.setLayoutParams(layoutParams)
                        }
                    }
                }
            }


            //display time name
            holder.tv_study_plan_item_time_name.text = itemData.quantum_desc
            //时间轴线条显示样式 + 图标样式
            val userManager = UserInfoManager.getInstance()

            // Logged in and not the first row: both axis lines are shown. Logged in on the first
            // row: only the right line is shown, since nothing lies before it. Logged out: both
            // lines are hidden, and the other icon URL is used.
            if (userManager.isLogin && position != 0) {//登录状态 且 不是第一个Item
               holder.v_study_plan_item_line_left.visibility = View.VISIBLE
               holder.v_study_plan_item_line_right.visibility = View.VISIBLE
               holder.adiv_study_plan_item_icon.loadImage(itemData.quantum_icon_ver1, R.drawable.ic_temp_gary)
           } else if (UserInfoManager.getInstance().isLogin) {//登录状态
               holder.v_study_plan_item_line_left.visibility = View.GONE
               holder.v_study_plan_item_line_right.visibility = View.VISIBLE
               holder.adiv_study_plan_item_icon.loadImage(itemData.quantum_icon_ver1, R.drawable.ic_temp_gary)
           } else {
               holder.v_study_plan_item_line_left.visibility = View.GONE
               holder.v_study_plan_item_line_right.visibility = View.GONE
               holder.adiv_study_plan_item_icon.loadImage(itemData.quantum_icon_ver2, R.drawable.ic_temp_gary)
           }

            // The placeholder view is shown only ahead of the first row.
            if (position == 0) {
                holder.placeholder.visibility = View.VISIBLE
            } else {
                holder.placeholder.visibility = View.GONE
            }

            // The selected state of the time label follows the last card's flag computed above.
            holder.ll_study_plan_item_time_name.isSelected = isLighten
        }
    }

    /**
     * Swaps the list reference and redraws every row, because no item-level change notices are
     * sent.
     */
    fun refreshData(planning_list: List<ParentStudyPlanBean.PlanningListBeanX>) {
        dataList = planning_list
        notifyDataSetChanged()
    }
}
