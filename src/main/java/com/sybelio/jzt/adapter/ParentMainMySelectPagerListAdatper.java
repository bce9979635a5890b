/*
 * Splits the entries into pages of PAGE_SIZE and inflates one page view per pager position,
 * passing it its slice and a 1-based page number. setData copies the given entries into the
 * adapter's own list and redraws. getItemPosition answers POSITION_NONE, so after a change the
 * pager rebuilds every page instead of keeping stale ones.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo;
import com.sybelio.jzt.main.view.ParentMainMySelectItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home tab's "my selected apps": four entries a page.
 */
public class ParentMainMySelectPagerListAdatper extends PagerAdapter {

    static final int PAGE_SIZE = 4;

    private final Context context;
    private final List<ParentMyStudyEntryInfo> entries = new ArrayList<ParentMyStudyEntryInfo>();

    public ParentMainMySelectPagerListAdatper(Context context) {
        this.context = context;
    }

    public void setData(List<ParentMyStudyEntryInfo> data) {
        entries.clear();
        if (data != null) {
            entries.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // This is ceiling division: 9 entries give (9+3)/4=3 pages, 8 give 2, and none give 0.
        return (entries.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ParentMainMySelectItemView page = (ParentMainMySelectItemView) LayoutInflater.from(context)
                .inflate(R.layout.parent_main_my_select_item_view, container, false);
        // The last page may be short: with 9 entries, page index 2 takes the slice from 8 to 9,
        // which is one entry.
        int end = Math.min(entries.size(), (position + 1) * PAGE_SIZE);
        // The slice is copied because subList is a view backed by the list that setData clears.
        page.bindEntries(new ArrayList<ParentMyStudyEntryInfo>(entries.subList(position * PAGE_SIZE, end)), position + 1);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object returned by instantiateItem is the view itself, which is why removing it
        // by cast works and isViewFromObject compares by identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
