package com.example.kingsunlibrary.ReadingZoomActivity.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** The zoom reader's pager: it keeps the view its adapter built for each position. */
public class ReadingViewPager extends ViewPager {
    private final Map<Integer, View> objects = new HashMap<>();

    public ReadingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        objects.put(position, view);
    }
}
