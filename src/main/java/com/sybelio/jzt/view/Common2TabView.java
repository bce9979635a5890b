/*
 * Two-tab switcher. A click on either tab button goes to onClick, which updates the selected text
 * and indicator through selectTab and then tells the registered OnTabSelectedListener which side
 * was chosen. Setters customise both tabs' texts, backgrounds, icons and indicator colour, and all
 * of them need the child views bound in onFinishInflate.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;

public class Common2TabView extends LinearLayout implements View.OnClickListener {

    public static final int TAB_LEFT = 0;

    public static final int TAB_RIGHT = 1;

    /**
     * Receives TAB_LEFT or TAB_RIGHT after a user click.
     */
    public interface OnTabSelectedListener {

        public void onTabSelected(int index);
    }

    private OnTabSelectedListener tabListener = null;

    private View leftTab;

    private View rightTab;

    public Common2TabView(Context context) {
        super(context);
    }

    public Common2TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView leftText;

    private TextView rightText;

    private ImageView leftIndicator;

    private ImageView rightIndicator;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftTab = findViewById(R.id.tab_left_bt);
        rightTab = findViewById(R.id.tab_right_bt);

        leftText = (TextView) findViewById(R.id.tab_left_text);
        rightText = (TextView) findViewById(R.id.tab_right_text);
        leftIndicator = (ImageView) findViewById(R.id.tab_left_selected);
        rightIndicator = (ImageView) findViewById(R.id.tab_right_selected);
        // The view itself handles both clicks, so a listener set on these buttons elsewhere
        // replaces this routing.
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    public void setTabTexts(String leftText, String rightText) {
        this.leftText.setText(leftText);
        this.rightText.setText(rightText);
    }

    public void setTabBackgrounds(int leftRes, int rightRes) {
        this.leftText.setBackgroundResource(leftRes);
        this.rightText.setBackgroundResource(rightRes);
    }

    public void setTabIcons(int leftIconRes, int rightIconRes) {
        // Passing -1 clears the icon on that side instead of loading a drawable.
        if (leftIconRes != -1) {
            Drawable drawable = getResources().getDrawable(leftIconRes);
            // setCompoundDrawables draws with the drawable's own bounds, so they are first set to
            // its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.leftText.setCompoundDrawables(drawable, null, null, null);
        } else {
            this.leftText.setCompoundDrawables(null, null, null, null);
        }

        if (rightIconRes != -1) {
            Drawable drawable = getResources().getDrawable(rightIconRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.rightText.setCompoundDrawables(drawable, null, null, null);
        } else {
            this.rightText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Applies the same value to both indicators.
     */
    public void setIndicatorColor(int colorRes) {
        this.leftIndicator.setBackgroundColor(colorRes);
        this.rightIndicator.setBackgroundColor(colorRes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_left_bt:
                // The visual change happens before the listener is called, so the new selection is
                // already shown when the listener runs.
                selectTab(TAB_LEFT);

                if (tabListener != null) {
                    tabListener.onTabSelected(TAB_LEFT);
                }
                break;
            case R.id.tab_right_bt:
                selectTab(TAB_RIGHT);
                if (tabListener != null) {
                    tabListener.onTabSelected(TAB_RIGHT);
                }
                break;
        }
    }

    /**
     * Only changes appearance and never calls the listener, so selecting a tab from code is
     * silent. Any index other than TAB_LEFT selects the right tab.
     */
    public void selectTab(int index) {
        if (index == TAB_LEFT) {
            leftText.setSelected(true);
            leftIndicator.setVisibility(VISIBLE);
            rightText.setSelected(false);
            rightIndicator.setVisibility(INVISIBLE);
        } else {
            leftText.setSelected(false);
            leftIndicator.setVisibility(INVISIBLE);
            rightText.setSelected(true);
            rightIndicator.setVisibility(VISIBLE);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null is allowed and stops notifications.
        this.tabListener = listener;
    }

}
