/*
 * Picks the StudyPlanCardView subclass for a card type string. "SIGN_CARD" gets the end view.
 * Every other type, including unknown ones, gets one of two axis card views.
 */
package com.sybelio.jzt.main.view.interfac

import android.content.Context

import com.sybelio.jzt.account.UserInfoManager
import com.sybelio.jzt.main.view.ParentStudyPlanAxisCardEndView
import com.sybelio.jzt.main.view.ParentStudyPlanAxisCardView
import com.sybelio.jzt.main.view.ParentStudyPlanAxisCardViewA

object StudyPlanCardViewFactory {
    fun createPlanCardView(type: String, context: Context): StudyPlanCardView {
        val view: StudyPlanCardView
        when (type) {
            "SIGN_CARD" -> view = ParentStudyPlanAxisCardEndView(context)
            else -> if (UserInfoManager.getInstance().isPlanStyleA) {
                view = ParentStudyPlanAxisCardViewA(context)
            } else {
                view = ParentStudyPlanAxisCardView(context)
            }
        }
        return view
    }
}
