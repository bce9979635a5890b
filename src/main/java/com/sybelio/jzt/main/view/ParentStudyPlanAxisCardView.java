/*
 * Inflates the given layout into itself, looks up four views by ids shared by every card style,
 * and setData() fills them from one plan entry. Subclasses change only the layout, through the
 * protected constructor, and the icon field, through iconUrl(); everything else in setData() is
 * common.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentStudyPlanBean.PlanningListBeanX.PlanningListBean;
import com.sybelio.jzt.main.view.interfac.StudyPlanCardView;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 * A plan card in the default style (the second icon set).
 */
public class ParentStudyPlanAxisCardView extends StudyPlanCardView {

    private final AutoDownloadImgView iconView;
    private final TextView nameView;
    private final TextView textView;
    private final TextView buttonView;

    public ParentStudyPlanAxisCardView(Context context) {
        this(context, R.layout.item_study_plan_card);
    }

    /** For the other card styles: same views, their own layout and icon. */
    protected ParentStudyPlanAxisCardView(Context context, int layoutId) {
        super(context, null, 0);
        // Every layout passed here must contain all four ids looked up below, since setData() uses
        // each view without a null check.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        iconView = (AutoDownloadImgView) findViewById(R.id.study_plan_card_icon);
        nameView = (TextView) findViewById(R.id.study_plan_card_name);
        textView = (TextView) findViewById(R.id.study_plan_card_text);
        buttonView = (TextView) findViewById(R.id.study_plan_card_button);
    }

    @Override
    public void setData(PlanningListBean cardBean, ViewType type) {
        // A null entry leaves whatever the card showed before.
        if (cardBean == null) {
            return;
        }
        iconView.setImageUrl(iconUrl(cardBean), R.drawable.ic_temp_gary);
        nameView.setText(cardBean.getName());
        textView.setText(cardBean.getCard_text());
        buttonView.setText(cardBean.getButton_text());
        // The button is clickable only while finish_status is 0; any other value disables it.
        buttonView.setEnabled(cardBean.getFinish_status() == 0);
        // The lit state travels as the view's selected state, for the layout to style.
        setSelected(cardBean.isLighten());
        // Hands the entry to the base class's setListener().
        setListener(cardBean);
    }

    /**
     * Override point for the card styles; the default style reads the second icon field.
     */
    protected String iconUrl(PlanningListBean cardBean) {
        return cardBean.getIcon_ver2();
    }
}
