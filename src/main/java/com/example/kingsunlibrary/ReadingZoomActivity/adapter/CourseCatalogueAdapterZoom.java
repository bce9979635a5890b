/*
 * Feeds an expandable list with a two-level course catalogue, where each top-level entry is a
 * group and its config list supplies that group's children. The constructor copies the caller's
 * list, reads the first entry's starting page, and derives a page range and a text size from it.
 * setStairs later replaces the contents in place and refreshes the list. Group and child rows
 * split each title with Util.clipTitleString into a number part and a text part. Children also
 * show their starting page.
 */
package com.example.kingsunlibrary.ReadingZoomActivity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.dao.Catalogue;
import com.example.kingsunlibrary.percent.PerRelativeLayout;
import com.example.kingsunlibrary.utils.ResolutionUtil;
import com.example.kingsunlibrary.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录适配器
 */

public class CourseCatalogueAdapterZoom extends BaseExpandableListAdapter {


    private Activity context;
    private LayoutInflater inflater;
    private List<Catalogue.CatalogBean> stairs;
    private int startPage = 0;
    private int endPage = 0;
    private int textSize = 0; // 字体大小

    public CourseCatalogueAdapterZoom(Activity context, List<Catalogue.CatalogBean> stairs) {
        this.context = context;
        this.stairs = new ArrayList<>();
        // The adapter keeps its own copy, so changes to the caller's list do not show until
        // setStairs is called. The argument must be non-null because copying it dereferences it.
        this.stairs = new ArrayList<>(stairs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With an empty list, startPage stays 0.
        if (stairs != null && stairs.size() > 0) {
            this.startPage = stairs.get(0).getStartingPage();
        }

        // The range is inclusive. For example, a first starting page of 5 and a page count of 20
        // from Util.getPageNum give endPage 5 + 20 - 1 = 24. setStairs does not update either
        // bound.
        endPage = startPage + Util.getPageNum(context) - 1;
        textSize = (int) new ResolutionUtil(context).getTextSizePx(0.06F);
    }

    // 设置一阶标题目录
    public void setStairs(List<Catalogue.CatalogBean> stairs) {
        // Clearing and refilling the same list keeps the reference held since construction. A null
        // argument would throw in addAll after the old entries are already cleared.
        this.stairs.clear();
        this.stairs.addAll(stairs);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return stairs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's config list must be non-null, since its size is read directly.
        return stairs.get(groupPosition).getConfiglist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return stairs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return stairs.get(groupPosition).getConfiglist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids are only unique within their group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if (view == null) {
            holder = new GroupViewHolder();
            // Each row is inflated once and then reused through the holder stored in its tag.
            view = inflater.inflate(R.layout.copyofitem_course_catalogue_stair, null);
            holder.firstTitle = (TextView) view.findViewById(R.id.tv_ck_stair_first_title);
            holder.lastTitle = (TextView) view.findViewById(R.id.tv_ck_stair_last_title);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        // Index 0 of the split title is treated as the number part and index 1 as the remaining
        // text. When the number part is missing, the first view is set to GONE so it takes no
        // space.
        String[] titles = Util.clipTitleString(stairs.get(groupPosition).getFirstTitle());
        if (titles[0] == null || titles[0].isEmpty()) {
            holder.firstTitle.setVisibility(View.GONE);
            holder.lastTitle.setText(titles[1]);
        } else {
            // Visibility must be restored here, because a recycled view may have been hidden for
            // an earlier group.
            holder.firstTitle.setVisibility(View.VISIBLE);
            holder.firstTitle.setText(titles[0]);
            holder.lastTitle.setText(titles[1]);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            holder = new ChildViewHolder();
            view = inflater.inflate(R.layout.copyofitem_course_catalogue_secondary, null);
            holder.firstTitle = (TextView) view.findViewById(R.id.tv_secondary_first_title);
            holder.lastTitle = (TextView) view.findViewById(R.id.tv_secondary_last_title);
            holder.page = (TextView) view.findViewById(R.id.tv_secondary_page);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        if (childPosition == getChildrenCount(groupPosition) - 1) {
        }
        //整个二阶标题 判断
        String[] titles = Util.clipTitleString(stairs.get(groupPosition).getConfiglist().get(childPosition).getSecondTitle());
        // Unlike group rows, child rows keep both views visible. The text moves into the first
        // view and the second is cleared so a recycled row shows no stale text.
        if (titles[0] == null || titles[0].isEmpty()) { // 没有编号
            holder.firstTitle.setText(titles[1]);
            holder.lastTitle.setText("");
        } else {
            holder.firstTitle.setText(titles[0]);
            holder.lastTitle.setText(titles[1]);
        }
        // A child starting on page 12 shows "p.12".
        holder.page.setText("p." + stairs.get(groupPosition).getConfiglist().get(childPosition).getStartingPage());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the two title views looked up in getGroupView.
     */
    private class GroupViewHolder {
        public TextView firstTitle;
        public TextView lastTitle;
        public ImageView arrows;
        public View grey;
        public View white;
    }

    /**
     * Caches the two title views and the page label looked up in getChildView.
     */
    private class ChildViewHolder {
        public TextView firstTitle;
        public TextView lastTitle;
        public TextView page;
        public ImageView icon;
        public ImageView lastLine;
        public PerRelativeLayout layoutLastLine;
    }

}
