/*
 * Backs a RecyclerView of homework activity cards, with an optional header row at the top. The
 * host supplies the header view through addHeadView, header data through addHeaderItem, card data
 * through setHwItem or addHwItem, and the presenter and sid before any card is tapped.
 * getItemViewType, getItemCount and getRealItemPosition each shift by one when a header view is
 * set, so adapter positions map back to list indexes. Each bound card gets three click listeners
 * that open URLs, remember the tapped card in mCurrentItem, or build a JSON report through
 * requestSubmit, which hands it to the presenter. Every tap also logs a statistics event.
 */
package com.sybelio.jzt.activity.hkdynamic.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sybelio.jzt.R
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.activity.hkdynamic.ParentHwContract
import com.sybelio.jzt.activity.hkdynamic.ParentHwThreeActivity
import com.sybelio.jzt.activity.hkdynamic.view.ParentHkDynamicItemView
import com.sybelio.jzt.activity.hkdynamic.view.ParentHkTopView
import com.sybelio.jzt.bean.ParentHomeworkDynInfo
import com.sybelio.jzt.bean.ParentHwReportNewInfo
import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.utils.StringUtils
import org.json.JSONObject

/**
 * 作业动态列表adapter
 */
class ParentHwAdapter(context: Context, list: ArrayList<ParentHomeworkDynInfo.ParentHwDynItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 当前的元素
    var mCurrentItem:ParentHomeworkDynInfo.ParentHwDynItem? = null
    // item 持有者
    class ViewHolderContext(view: View) : RecyclerView.ViewHolder(view) {
        // 具体的业务元素视图
        var itemViewItem: ParentHkDynamicItemView = view.findViewById<View>(R.id.parent_hw_dyma_layout) as ParentHkDynamicItemView
    }

    // header 持有者
    class ViewHolderHeader(view: View?) : RecyclerView.ViewHolder(view) {
        // header 视图
        var itemViewHeaderView: ParentHkTopView = view?.findViewById<View>(R.id.parent_report_view) as ParentHkTopView
    }

    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val ITEM_TYPE_NORMAL = 0
    private val ITEM_TYPE_HEADER = 1

    var context: Context = context

    /**
     * Must be set through setPresenter before any report is sent, because requestSubmit reads it
     * and an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: ParentHwContract.Presenter

    /**
     * 动态列表
     */
    var list: ArrayList<ParentHomeworkDynInfo.ParentHwDynItem> = ArrayList()
    private var mHeaderView: View? = null          // 头部View
    /**
     * Header data passed to the header view on every header bind. It may still be null there if
     * addHeaderItem was never called.
     */
    var mTopInfo:ParentHwReportNewInfo? = null
    var mContext = context

    // 添加数据item
    fun addHwItem(hwItems: List<ParentHomeworkDynInfo.ParentHwDynItem>) {
        // Appends to the current list without notifying the RecyclerView, so the caller has to
        // trigger the refresh.
        list.addAll(hwItems)
    }

    // 设置数据item
    fun setHwItem(hwItems: ArrayList<ParentHomeworkDynInfo.ParentHwDynItem>) {
        // Replaces the list reference instead of copying it, so later changes the caller makes to
        // hwItems show up here. No notify is sent.
        list = hwItems
    }

    fun getItems(): ArrayList<ParentHomeworkDynInfo.ParentHwDynItem> {
        return list
    }

    fun setPresenter(presenter: ParentHwContract.Presenter) {
        mPresenter = presenter
    }

    // 设置sid
    private var mSid: String? = null
    /**
     * Sent as the "sid" field of every report built by requestSubmit.
     */
    fun setSid(sid: String) {
        mSid = sid
    }

    // 创建的ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        // Header type is only returned when mHeaderView is non-null, so the null branch is not
        // reached through getItemViewType. The single header view instance is reused as the
        // holder's view.
        if(viewType == ITEM_TYPE_HEADER) {
            // ViewHolderHeader  -> 顶部类型
            return if(mHeaderView != null) ViewHolderHeader(mHeaderView) else null
        }
        // 业务item视图
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.parent_hw_dynamic_item, parent, false)
        // ViewHolderContext -> 条目类型
        return ViewHolderContext(inflate)
    }

    // holder数量
    override fun getItemCount(): Int {
        // The header takes one extra slot. For example, with a header and 3 cards the count is 4.
        val itemCount = if(mHeaderView == null) {
            list.size
        } else {
            list.size + 1
        }
        return itemCount
    }


    fun addHeadView(viewHead: View?) {
        // Setting or clearing this view changes the position mapping in getItemViewType,
        // getItemCount and getRealItemPosition.
        mHeaderView = viewHead
    }

    fun addHeaderItem(topInfo: ParentHwReportNewInfo) {
        mTopInfo = topInfo
    }

    // 绑定ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // 根据类型进行对应的item绑定
        if(getItemViewType(position) == ITEM_TYPE_HEADER){
            // 头部类型
            val viewHolderHeader = holder as ViewHolderHeader
            // The header binds again on each refresh, so visibility and content are reset every
            // time.
            viewHolderHeader.itemViewHeaderView.visibility = View.VISIBLE
            viewHolderHeader.itemViewHeaderView.setContentView(mTopInfo, mContext)
            // The header's title only appears when there is at least one card below it.
            if(list.isNotEmpty()){
                // 有数据,显示标题
                viewHolderHeader.itemViewHeaderView.mHwTitle.visibility = View.VISIBLE
            }else {
                // 无数据,隐藏动态导学标题
                viewHolderHeader.itemViewHeaderView.mHwTitle.visibility = View.GONE
            }
        } else {
            // 元素在list里的真实位置
            val realItemPosition = getRealItemPosition(position)
            // 获取业务item数据
            val bean = list[realItemPosition] ?: return
            // The real position is passed to bindData, so the item view gets the list index rather
            // than the adapter position.
            val holderContext = holder as ViewHolderContext
            // 具体业务数据刷新
            holderContext.itemViewItem.bindData(bean, mContext, realItemPosition)
            // A card tap remembers the card, opens card_url if it has one, reports HOMEWORK_CHECK
            // cards the same way their button does, and always logs.
            holderContext.itemViewItem.cardView.setOnClickListener {
                // 当前业务bean
                mCurrentItem = bean
                if (!StringUtils.isEmpty(bean.card_url)) {
                    ParentNavigator.openUrl(mContext, bean.card_url)
                }
                if (StringUtils.equals(
                        bean.card_type,
                        "HOMEWORK_CHECK"
                    )
                ){//作业订正卡点击上报,与作业订正按钮一致
                    requestSubmit(
                        bean.request_params,
                        bean.request_type,
                        bean.card_id,
                        bean.type_id,
                        bean.card_type,
                        bean.group_id,
                        false
                    )
                }
                StatisticsLogger.onEvent(
                    "m_sQN9Duwp",
                    "click_studystatus_card",
                    ParentHwThreeActivity.getStatisticsSource(),
                    bean.subject,
                    bean.card_type
                )
            }
            // reward_status 1 sends the reward request. Status 2 opens reward_detail_url, or
            // card_url when that is empty. Any other status does nothing except log.
            holderContext.itemViewItem.rewardButton.setOnClickListener {
                when (bean.reward_status) {
                    1 -> {
                        requestSubmit(
                            bean.reward_request_params,
                            bean.reward_request_type,
                            bean.card_id,
                            bean.type_id,
                            bean.card_type,
                            bean.group_id,
                            false
                        )
                    }
                    // The fallback to card_url means status 2 always tries to open a page.
                    2 -> {
                        if (!StringUtils.isEmpty(bean.reward_detail_url)) {
                            ParentNavigator.openUrl(mContext, bean.reward_detail_url)
                        } else {
                            ParentNavigator.openUrl(mContext, bean.card_url)
                        }
                    }
                }
                StatisticsLogger.onEvent(
                    "m_sQN9Duwp",
                    "click_studystatus_card_leftbutton",
                    ParentHwThreeActivity.getStatisticsSource(),
                    bean.subject,
                    bean.card_type,
                    bean.reward_button_text
                )
            }
            // When can_request is true, the card's request is reported and nothing is opened.
            // Otherwise the button acts as a link, and a HOMEWORK_CHECK card is reported first.
            holderContext.itemViewItem.rightButton.setOnClickListener {
                if (bean.can_request) {
                    requestSubmit(
                        bean.request_params,
                        bean.request_type,
                        bean.card_id,
                        bean.type_id,
                        bean.card_type,
                        bean.group_id,
                        false
                    )
                } else {
                    // 作业订正卡也需要上报
                    if ( StringUtils.equals(
                            bean.card_type,
                            "HOMEWORK_CHECK"
                        )
                    ) {
                        requestSubmit(
                            bean.request_params,
                            bean.request_type,
                            bean.card_id,
                            bean.type_id,
                            bean.card_type,
                            bean.group_id,
                            false
                        )
                    }

                    // Only OFFLINE_HOMEWORK cards are remembered from this button. The card tap
                    // handler remembers every card type.
                    if  (StringUtils.equals(
                            bean.card_type,
                            "OFFLINE_HOMEWORK"
                        )
                    ) {
                        // 保存当前元素
                        mCurrentItem = bean
                    }

                    // button_url takes priority, and card_url is the fallback when it is empty.
                    if (!StringUtils.isEmpty(bean.button_url)) {
                        ParentNavigator.openUrl(mContext, bean.button_url)
                    } else {
                        ParentNavigator.openUrl(mContext, bean.card_url)
                    }
                }
                // Logged whichever branch ran, with button_text as the final field.
                StatisticsLogger.onEvent(
                    "m_sQN9Duwp",
                    "click_studystatus_card_rightbutton",
                    ParentHwThreeActivity.getStatisticsSource(),
                    bean.subject,
                    bean.card_type,
                    bean.button_text
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The header takes position 0 only while a header view is set. Otherwise every position is
        // a card.
        return if(mHeaderView != null && position == 0){
            ITEM_TYPE_HEADER
        } else{
            ITEM_TYPE_NORMAL
        }
    }

    /**
     * 纠正item数组position下标
     * @param position
     * @return
     */
    fun getRealItemPosition(position: Int): Int {
        // For example, with a header, adapter position 2 maps to list index 1. Without one, the
        // positions match.
        return if (mHeaderView != null) {
            position - 1
        } else {
            position
        }
    }

    /**
     * 上报请求通用
     * @param requestParams String
     * @param type String
     * @param cardId String
     * @param typeId String
     * @param cardType String
     * @param groupId String
     * @param isReloadRefreshUI Boolean
     */
    fun requestSubmit(requestParams: String?, type: String?, cardId: String?, typeId: String?,
                      cardType: String?, groupId: String? = "", isReloadRefreshUI:Boolean = false) {
        // Null arguments become empty strings so every key is present. The exception is sid: if
        // mSid is null, org.json's put drops the "sid" key instead of storing a value.
        val jsonObject = JSONObject()
        jsonObject.put("request_params", requestParams ?: "")
        jsonObject.put("sid", mSid)
        jsonObject.put("request_type", type ?: "")
        jsonObject.put("type_id", typeId ?: "")
        jsonObject.put("card_id", cardId ?: "")
        jsonObject.put("card_type", cardType ?: "")
        jsonObject.put("group_id", groupId ?: "")
        // Every call in this adapter passes false, so these clicks always go through submitMsg.
        // submitCardInfo is only reached when other callers pass true.
        if(!isReloadRefreshUI){
            // 上报请求
            val str = jsonObject.toString()
            // 纠正any null的异常
            val cardId2 = cardId ?: ""
            // The card id is passed separately, with null turned into an empty string, alongside
            // the serialized JSON.
            mPresenter.submitMsg(str, cardId2)
        } else {
            // 上报请求并刷新
            val str = jsonObject.toString()
            // 纠正any null的异常
            val cardId2 = cardId ?: ""
            mPresenter.submitCardInfo(str, cardId2)
        }
    }
}
