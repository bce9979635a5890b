package com.example.kingsunlibrary.Widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.kingsunlibrary.R;

/** The zoom reader's drop-down of playing speeds (its list is R.id.list_speed_rate). */
public class PopWindowSpeedRateList extends PopupWindow {
    private final View view;

    public PopWindowSpeedRateList(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popwindow_speed_rate_list, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view = getContentView();
        setOutsideTouchable(true);
    }

    public View getPopWindowView() {
        return view;
    }
}
