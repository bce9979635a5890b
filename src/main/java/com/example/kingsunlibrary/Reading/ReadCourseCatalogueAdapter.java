/*
 * Supplies a two-level catalogue to an ExpandableListView. Each CatalogBean is a group, and the
 * entries of its getConfiglist are that group's children. A group row shows the group's first
 * title, split by Util.clipTitleString into a prefix and a remainder. A child row shows its second
 * title split the same way, plus a "p.<starting page>" label. Row views are recycled, with their
 * looked-up widgets cached in holders stored as view tags.
 */
package com.example.kingsunlibrary.Reading;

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

public class ReadCourseCatalogueAdapter extends BaseExpandableListAdapter {
    private List<Catalogue.CatalogBean> stairs = new ArrayList<Catalogue.CatalogBean>();
    private Activity context;
    private LayoutInflater inflater;

    /**
     * startPage is the starting page of the first group, or 0 when there are no groups. endPage
     * adds Util.getPageNum minus one: a start of 5 with 10 pages gives 14.
     */
    private int startPage = 0, endPage = 0;
    private int textSize = 0;

    public ReadCourseCatalogueAdapter(Activity context,
                                      List<Catalogue.CatalogBean> stairs) {
        super();
        this.context = context;
        // Copying the list means later changes to the caller's list do not reach the rows. Only
        // setStairs changes them.
        this.stairs = stairs != null ? new ArrayList<Catalogue.CatalogBean>(stairs)
                : new ArrayList<Catalogue.CatalogBean>();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (stairs != null && stairs.size() > 0) {//当前目录中第1个节点所在的页面
            startPage = stairs.get(0).getStartingPage();
        }
        endPage = startPage + Util.getPageNum(context) - 1;//最后1个页面


        // Computed once from ResolutionUtil with factor 0.06f, then truncated to an int.
        textSize = (int) new ResolutionUtil(context).getTextSizePx(0.06f);
    }

    /**
     * Clears and refills the same list object, then notifies the view so the rows redraw. Passing
     * null throws at addAll after the list has already been cleared.
     */
    public void setStairs(List<Catalogue.CatalogBean> stairs) {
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
        // Ids are plain positions, so child ids start again at 0 in every group.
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder gvh;

        // Inflates only when there is no recycled view. The holder kept in the tag means
        // findViewById runs once per row view.
        if (convertView == null) {
            gvh = new GroupViewHolder();
            convertView = inflater.inflate(
                    R.layout.copyofitem_course_catalogue_stair, null);
            gvh.firstTitle = convertView
                    .findViewById(R.id.tv_ck_stair_first_title);
            gvh.lastTitle = convertView.findViewById(R.id.tv_ck_stair_last_title);

            convertView.setTag(gvh);
        } else {
            gvh = (GroupViewHolder) convertView.getTag();
        }

        // the arrow view is never looked up from the layout
        if (gvh.arrows != null) {
            if (isExpanded) {
                gvh.arrows.setImageResource(R.drawable.icon_fold_expand);
            } else {
                gvh.arrows.setImageResource(R.drawable.icon_fold_packup);
            }
        }

        // The code reads index 0 as an optional prefix and index 1 as the remainder of the result.
        // When the prefix is null or empty, the prefix view is hidden.
        String[] firstTitles = Util.clipTitleString(stairs.get(groupPosition).getFirstTitle());
        if (firstTitles[0] != null && !firstTitles[0].isEmpty()) {
            // Visibility is set again on every bind because a recycled row may have been hidden by
            // an earlier row.
            gvh.firstTitle.setVisibility(View.VISIBLE);
            gvh.firstTitle.setText(firstTitles[0]);
            gvh.lastTitle.setText(firstTitles[1]);
        } else {
            gvh.firstTitle.setVisibility(View.GONE);
            gvh.lastTitle.setText(firstTitles[1]);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cvh;

        if (convertView == null) {
            cvh = new ChildViewHolder();
            convertView = inflater.inflate(
                    R.layout.copyofitem_course_catalogue_secondary, null);
            cvh.firstTitle =  convertView
                    .findViewById(R.id.tv_secondary_first_title);
            cvh.lastTitle =  convertView
                    .findViewById(R.id.tv_secondary_last_title);
            cvh.page =  convertView.findViewById(R.id.tv_secondary_page);


            convertView.setTag(cvh);
        } else {
            cvh = (ChildViewHolder) convertView.getTag();
        }

        if (childPosition == getChildrenCount(groupPosition) - 1) {
        }
        String[] secondTitles = Util.clipTitleString(stairs.get(groupPosition)
                .getConfiglist().get(childPosition).getSecondTitle());
        // When there is no prefix, the remainder moves into the first view. The second view is
        // cleared so a recycled row keeps no old text.
        if (secondTitles[0] != null && !secondTitles[0].isEmpty()) {
            cvh.firstTitle.setText(secondTitles[0]);
            cvh.lastTitle.setText(secondTitles[1]);
        } else {
            cvh.firstTitle.setText(secondTitles[1]);
            cvh.lastTitle.setText("");
        }
        // For example, a child with starting page 12 shows "p.12".
        cvh.page.setText("p."
                + stairs.get(groupPosition).getConfiglist().get(childPosition)
                .getStartingPage());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child must be selectable, or the child click listener set by ReadCatalogueList
        // would not fire.
        return true;
    }

    /**
     * Holders cache the widgets of one row view. Only the title and page fields are filled in by
     * this adapter.
     */
    private class GroupViewHolder {
        public TextView firstTitle;
        public TextView lastTitle;
        public ImageView arrows;
        public View grey;
        public View white;

    }

    private class ChildViewHolder {
        public TextView firstTitle;
        public TextView lastTitle;
        public TextView page;
        public ImageView icon;
        public PerRelativeLayout layoutLastLine;
        public ImageView lastLine;
    }
}
