/*
 * Reuses the base card's views and binding with its own layout, and takes the icon from getIcon()
 * rather than either versioned icon field.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentStudyPlanBean.PlanningListBeanX.PlanningListBean;

/**
 * The sign-in card that ends the plan axis.
 */
public class ParentStudyPlanAxisCardEndView extends ParentStudyPlanAxisCardView {

    public ParentStudyPlanAxisCardEndView(Context context) {
        super(context, R.layout.item_study_plan_card_end);
    }

    @Override
    protected String iconUrl(PlanningListBean cardBean) {
        // Replaces the base card's getIcon_ver2() choice.
        return cardBean.getIcon();
    }
}
