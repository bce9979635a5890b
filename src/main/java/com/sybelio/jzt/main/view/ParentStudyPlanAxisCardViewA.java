package com.sybelio.jzt.main.view;

import android.content.Context;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentStudyPlanBean.PlanningListBeanX.PlanningListBean;

/**
 * A plan card in style A (the first icon set, for the plan A/B group).
 */
public class ParentStudyPlanAxisCardViewA extends ParentStudyPlanAxisCardView {

    public ParentStudyPlanAxisCardViewA(Context context) {
        super(context, R.layout.item_study_plan_card_a);
    }

    @Override
    protected String iconUrl(PlanningListBean cardBean) {
        return cardBean.getIcon_ver1();
    }
}
