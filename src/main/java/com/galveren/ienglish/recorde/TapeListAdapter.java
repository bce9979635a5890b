/*
 * Supplies rows and sticky section headers for the tape list. Rows come from items by position and
 * read the matching entries of labelFlags and visibleFlags; headers are grouped by each item's
 * sectionId and show its unit with a download or lock icon. Section starts and titles are computed
 * once in the constructor from items as passed then, and the flag setters replace the lists
 * without recomputing sections. A header icon click goes to ItemDownloadClickListener, which reads
 * items at the stored position.
 */
package com.galveren.ienglish.recorde;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.ienglish.recorde.model.TapeItem;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TapeListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    /**
     * Package-visible so ItemDownloadClickListener can read module names.
     */
    ArrayList<TapeItem> items;
    /**
     * Per position: true shows A, false shows B, null leaves the label empty; it needs an entry
     * for every item position.
     */
    private List<Boolean> labelFlags = new ArrayList<>();
    /**
     * Per position: true shows the playing icon and the blue title colour; it needs an entry for
     * every item position.
     */
    private List<Boolean> visibleFlags = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the first item of each run of equal sectionId values.
     */
    private int[] sectionStarts;
    private String[] sectionTitles;
    private String bookId;
    private DbUtils dao;

    public TapeListAdapter(Context context, ArrayList<TapeItem> items, List<Boolean> labelFlags, List<Boolean> visibleFlags, String bookId) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // sectionStarts must be set before computeSectionTitles runs, because titles are read from
        // those positions.
        this.sectionStarts = computeSectionStarts();
        this.sectionTitles = computeSectionTitles();
        this.labelFlags = labelFlags;
        this.visibleFlags = visibleFlags;
        this.dao = DbUtils.create(DBManager.getDaoConfig(context));
        this.bookId = bookId;
    }

    public void setLabelFlags(List<Boolean> labelFlags) {
        this.labelFlags = labelFlags;
    }

    public void setVisibleFlags(List<Boolean> visibleFlags) {
        this.visibleFlags = visibleFlags;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ienglish_lv_tape, null);
            itemHolder = new ItemHolder();
            itemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_danyuan2);
            itemHolder.typeView = (TextView) convertView.findViewById(R.id.tvAB);
            itemHolder.playingIcon = (ImageView) convertView.findViewById(R.id.ivPlaying);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        itemHolder.titleView.setTag(position);
        itemHolder.titleView.getPaint();
        itemHolder.titleView.setText(items.get(position).getName());
        if (labelFlags.get(position) != null) {
            itemHolder.typeView.setText(labelFlags.get(position) ? "A" : "B");
        } else {
            itemHolder.typeView.setText("");
        }
        itemHolder.playingIcon.setTag(position);
        itemHolder.playingIcon.setVisibility(visibleFlags.get(position) ? View.VISIBLE : View.GONE);
        // The same flag drives the icon and the title colour, #037BFF when true and #333333 when
        // false.
        itemHolder.titleView.setTextColor(visibleFlags.get(position) ? Color.parseColor("#037BFF") : Color.parseColor("#333333"));
        return convertView;
    }

    private static class ItemHolder {
        TextView titleView;
        TextView typeView;
        ImageView playingIcon;
    }

    private static class HeaderHolder {
        TextView titleView;
        ImageView downloadIcon;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps the section into range: with starts [0, 3, 7], section 5 gives 7, section -1
        // gives 0, and with no sections the result is 0.
        if (sectionStarts.length == 0) {
            return 0;
        }
        if (section >= sectionStarts.length) {
            section = sectionStarts.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionStarts[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start past position: with starts [0, 3, 7],
        // position 4 gives 1 and position 9 gives 2; with no sections it gives -1.
        for (int i = 0; i < sectionStarts.length; ++i)
            if (position < sectionStarts[i]) return i - 1;
        return sectionStarts.length - 1;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.ienglish_layout_header, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTypeName);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDownload);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // The header text comes from the item at the position the header is requested for.
        holder.titleView.setText(items.get(position).getUnit() + " " + items.get(position).getUnitTitle());
        holder.downloadIcon.setTag(position);
        // the first unit is always available; other modules are locked until bound
        if (items.get(position).getModuleName().contains("MODULE 1 - Unit 1") || SDKClient.getService(SdkService.class).bx(context, bookId)) {
            // Unlocked modules show the grey download icon only when isVersionMatched is false;
            // otherwise the icon is hidden.
            if (SDKClient.getService(SdkService.class).isVersionMatched(context, bookId, items.get(position).getModuleName())) {
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setImageResource(R.drawable.ienglish_grey_download);
            }
        } else {
            // Locked modules always show the lock icon.
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setImageResource(R.drawable.ienglish_activity_content_btn_suo);
        }
        // A new listener is set on every bind, so a recycled header uses its current position.
        holder.downloadIcon.setOnClickListener(new ItemDownloadClickListener(this, position));


        return convertView;

    }

    @Override
    public long getHeaderId(int position) {
        // The sticky list starts a new header wherever this id changes between neighbouring items.
        return items.get(position).getSectionId();
    }

    /**
     * Walks items once and records each index where sectionId differs from the previous item, so
     * ids [1, 1, 2, 2, 1] give starts [0, 2, 4]. An id that reappears later starts a new section,
     * and a first item whose id is -1 is not recorded because lastId starts at -1.
     */
    private int[] computeSectionStarts() {
        List<Integer> indices = new ArrayList<>();
        int lastId = -1;
        for (int i = 0; i < items.size(); ++i)
            if (items.get(i).getSectionId() != lastId) {
                lastId = items.get(i).getSectionId();
                indices.add(i);
            }

        int[] starts = new int[indices.size()];
        for (int i = 0; i < indices.size(); ++i) starts[i] = indices.get(i);
        return starts;
    }

    private String[] computeSectionTitles() {
        // One title per section, read from that section's first item.
        String[] titles = new String[sectionStarts.length];
        for (int i = 0; i < sectionStarts.length; ++i) {
            titles[i] = items.get(sectionStarts[i]).getSectionTitle();
        }
        return titles;
    }


}
