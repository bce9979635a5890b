/*
 * Feeds a sticky-header list of content items. Each row shows an item's title cut at its first
 * dash. The header above each run of rows shows the module and unit names and a download or lock
 * icon. Rows share a header while their module names hash alike, because getHeaderId returns that
 * hash. setItems must supply the list before any view or item is requested. A ContentClickListener
 * must be set before a header icon is tapped, since ContentTopHolder passes the tapped position to
 * it with no null check.
 */
package com.galveren.ienglish.speech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.model.ContentItem;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContentAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private ArrayList<ContentItem> items;

    private String bookId;

    public ContentAdapter(Context context, String bookId) {
        this.context = context;
        this.bookId = bookId;

    }

    public void setOnItemClickListener(ContentClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the list reference and never calls notifyDataSetChanged, so the caller must
     * refresh the list view after changing items.
     */
    public void setItems(ArrayList<ContentItem> items) {
        this.items = items;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        ContentTopHolder holder;
        if (view == null) {
            holder = new ContentTopHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_ienglish_speech_content_top, viewGroup, false);
            holder.titleView = (TextView) view.findViewById(R.id.adapter_ienglish_speech_content_top_text);
            holder.downloadView = (ImageView) view.findViewById(R.id.adapter_ienglish_speech_content_top_download);
            view.setTag(holder);
        } else {
            holder = (ContentTopHolder) view.getTag();
        }

        //m1-d1 can't be lock
        if (items.get(i).getModuleKey().contains("MODULE 1 - Unit 1") || SDKClient.getService(SdkService.class).bx(context, bookId)) {
            // Reached for Module 1 Unit 1 items or when the bx check passes. The icon hides once
            // isVersionMatched reports a match for this module; otherwise it shows the download
            // image.
            if (SDKClient.getService(SdkService.class).isVersionMatched(context, bookId, items.get(i).getModuleKey())) {
                holder.downloadView.setVisibility(View.GONE);
            } else {
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.downloadView.setImageResource(R.drawable.ienglish_activity_content_btn_download);
            }
        } else {
            // Every other module shows the lock image, and its taps still go to
            // onModuleDownloadClick.
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.downloadView.setImageResource(R.drawable.ienglish_activity_content_btn_suo);
        }

        // Two spaces separate the names, so "Module 2" and "Unit 3" give "Module 2  Unit 3".
        holder.titleView.setText(items.get(i).getModuleName() + "  " + items.get(i).getUnitName());
        // The holder is the click listener, and the icon's tag is reset to the position on every
        // bind, so a recycled header reports its current row rather than the row it was first
        // built for.
        holder.downloadView.setOnClickListener(holder);
        holder.downloadView.setTag(i);


        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // Rows whose module names hash alike get the same header id, so consecutive rows of one
        // module sit under one sticky header.
        return items.get(i).getModuleName().hashCode();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be attached before setItems is called.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContentBottomHolder holder;
        if (view == null) {
            holder = new ContentBottomHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_ienglish_speech_content_bottom, viewGroup, false);
            holder.textView = (TextView) view.findViewById(R.id.adapter_ienglish_speech_content_bottom_text);
            view.setTag(holder);
        } else {
            holder = (ContentBottomHolder) view.getTag();
        }

        String title = items.get(i).getTitle();

        // Keeps only the part before the first dash: "Hello-Part 1" gives "Hello". A title that
        // starts with a dash (index 0) or has none is shown whole.
        int index = title.indexOf("-");
        if (index > 0)
            holder.textView.setText(title.substring(0, index));
        else
            holder.textView.setText(title);

        return view;
    }


    class ContentTopHolder implements View.OnClickListener {

        TextView titleView;
        ImageView downloadView;

        @Override
        public void onClick(View v) {
            // The tag is the Integer position set in getHeaderView, and it is unboxed here.
            int position = (int) v.getTag();
            itemClickListener.onModuleDownloadClick(position);
        }
    }

    class ContentBottomHolder {

        TextView textView;
    }

    private ContentClickListener itemClickListener;

    public interface ContentClickListener {
        void onModuleDownloadClick(int position);
    }
}
