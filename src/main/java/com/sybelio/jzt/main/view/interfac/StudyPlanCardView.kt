/*
 * Abstract FrameLayout base for study-plan cards. Subclasses draw a PlanningListBean in setData.
 * setListener makes the whole card clickable: a click first logs a statistics event through
 * onEventInfo, then opens the study entry built from the card's function key, function type and
 * extra.
 */
package com.sybelio.jzt.main.view.interfac

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo
import com.sybelio.jzt.bean.ParentStudyPlanBean.PlanningListBeanX.PlanningListBean
import com.sybelio.jzt.helper.StatisticsLogger

abstract class StudyPlanCardView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passed to setData with each card; what each value changes is left to the subclass.
     */
    enum class ViewType {
        FIRST, MIDDLE, LAST
    }

    abstract fun setData(cardBean: PlanningListBean?, type: ViewType)

    /**
     * Calling this again replaces the earlier click listener. The bean captured here is the one
     * used when the click happens.
     */
    fun setListener(cardBean: PlanningListBean) {
        setOnClickListener {
            onEventInfo(cardBean, "o_8Vdl3DIF7Y")
            ParentNavigator.openStudyEntry(
                    context,
                    ParentMyStudyEntryInfo().apply {
                        function_key = cardBean.function_key
                        function_type = cardBean.getFunction_type()
                        extra = cardBean.getExtra()
                    }
            )
        }
    }

    /**
     * The fourth argument adds the type id only for STUDY_TOGETHER cards: type "STUDY_TOGETHER"
     * with id 7 gives "STUDY_TOGETHER_7", and any other type is passed as is. The last argument is
     * one label when finish_status is 0 and the other label for any other value.
     */
    fun onEventInfo(cardBean: PlanningListBean, option: String) {
        StatisticsLogger.logEvent(
                "m_bFN4LbKdMT",
                option,
                "",
                if (cardBean.getType() == "STUDY_TOGETHER") "${cardBean.getType()}_${cardBean.getType_id()}" else cardBean.getType(),
                if (cardBean.getFinish_status() == 0) "已完成" else "待完成"
        )
    }

}
