/*
 * A vertical view whose inflated children serve as the header and whose item list, built in code,
 * is appended below them and hidden until expand. setItems rebuilds the rows from a list of
 * titles, and setSelectedIndex colors the chosen row. A row tap highlights that row, collapses the
 * list and only then calls the listener. The selected index outlives setItems, so the highlight
 * carries over to a new list.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down choice (a grade, a unit): its own children form the header; expand() lists the
 * items under it, a tap on one reports its index and collapses the list.
 */
public class ParentClazzLevelSelectView extends LinearLayout {

    /** The grades, level 1 first. */
    public static final String[] CLAZZ_LEVEL_NAMES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};

    public interface LevelSelectListener {
        void onLevelSelected(int index);
    }

    private final List<String> items = new ArrayList<>();
    private final LinearLayout itemList;
    private LevelSelectListener listener;
    private int selectedIndex = 0;

    public ParentClazzLevelSelectView(Context context) {
        this(context, null);
    }

    public ParentClazzLevelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemList = new LinearLayout(context);
        itemList.setOrientation(VERTICAL);
        itemList.setBackgroundColor(Color.WHITE);
        itemList.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation, so it comes after the header children from the XML.
        addView(itemList);
    }

    public void setLevelSelectListener(LevelSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> titles) {
        items.clear();
        // null is treated as an empty list, leaving no rows.
        if (titles != null) {
            items.addAll(titles);
        }
        itemList.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            // Each row's click handler keeps its own copy of its position.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    collapse();
                    if (listener != null) {
                        listener.onLevelSelected(index);
                    }
                }
            });
            itemList.addView(item);
        }
        // Re-applies the kept index to the new rows; an index past the new end highlights nothing.
        setSelectedIndex(selectedIndex);
    }

    public String getItemTitle(int index) {
        // Out of range gives an empty string instead of throwing, e.g. for -1 or items.size().
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    public void setSelectedIndex(int index) {
        // Not checked against the list; any index outside it leaves every row in the plain color.
        selectedIndex = index;
        for (int i = 0; i < itemList.getChildCount(); i++) {
            ((TextView) itemList.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#FF7F00") : Color.parseColor("#333333"));
        }
    }

    public void expand() {
        itemList.setVisibility(VISIBLE);
    }

    public void collapse() {
        itemList.setVisibility(GONE);
    }
}
