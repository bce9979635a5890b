package com.galveren.flippedjxb.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * A menu that drops from a view: one row per item (its "header" picture and "name"); a tap closes
 * it and tells the listener the row's position. selected marks a chosen row (-1 none).
 */
public class ChoicePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    public interface PopOnItemClickListener {
        void onClick(int position);
    }

    private PopOnItemClickListener listener;

    public ChoicePopupWindow(Context context, List<? extends Map<String, ?>> items, int selected) {
        super(context);
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new SimpleAdapter(context, items, android.R.layout.activity_list_item,
                new String[]{"header", "name"}, new int[]{android.R.id.icon, android.R.id.text1}));
        if (selected >= 0) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(selected, true);
        }
        list.setOnItemClickListener(this);
        setContentView(list);
        setWidth(context.getResources().getDisplayMetrics().widthPixels / 2);
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setPopOnItemClickListener(PopOnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the menu under the anchor, moved left by offset dp. */
    public void showPopupWindow(View anchor, int offset) {
        showAsDropDown(anchor, -(int) (offset * anchor.getResources().getDisplayMetrics().density), 0, Gravity.END);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            listener.onClick(position);
        }
    }
}
