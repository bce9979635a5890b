package com.galveren.flippedjxb.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.galveren.flippedjxb.sdk.R;

import java.util.List;
import java.util.Map;

/**
 * A drop-down menu under a view: one row per item map ("header" an icon, "name" its text); the
 * listener gets the tapped row's index and the menu closes. selected marks a row (-1 none).
 */
public class ChoicePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface PopOnItemClickListener {
        void onClick(int position);
    }

    private PopOnItemClickListener listener;

    public ChoicePopupWindow(Context context, List<? extends Map<String, ?>> items, int selected) {
        super(context);
        ListView list = new ListView(context);
        list.setAdapter(new SimpleAdapter(context, items, R.layout.ienglish_pop_choice_item,
                new String[]{"header", "name"}, new int[]{R.id.pop_choice_icon, R.id.pop_choice_name}));
        if (selected >= 0) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(selected, true);
        }
        list.setOnItemClickListener(this);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setPopOnItemClickListener(PopOnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the menu under anchor, offset by yOffset pixels. */
    public void showPopupWindow(View anchor, int yOffset) {
        showAsDropDown(anchor, 0, yOffset);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            listener.onClick(position);
        }
    }
}
