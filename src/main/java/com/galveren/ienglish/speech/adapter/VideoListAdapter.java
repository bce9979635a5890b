/*
 * Lists videos under sticky headers grouped by group id, and also works as a SectionIndexer whose
 * sections start wherever the group id changes. Each row shows a name, a minutes:seconds duration,
 * and a cover. The cover comes from the local book directory when the thumbnail file exists there,
 * and from remoteBase otherwise. Each header shows module and unit names with a download or lock
 * icon; tapping it asks VideoListActivity.current to download that module. Section starts are
 * computed once in the constructor and are not rebuilt if the list changes.
 */
package com.galveren.ienglish.speech.adapter;

import com.lidroid.xutils.BitmapUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.Help.BitmapHelp;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.TimeUtils;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.model.VideoItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class VideoListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    /**
     * Package-private so that VideoClickListener can read the module name for a tapped header.
     */
    ArrayList<VideoItem> videos;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the first row in each run of equal group ids, in ascending order.
     */
    private int[] sectionStarts;
    private String[] sectionTitles;

    private BitmapUtils imageLoader;

    private String remoteBase;

    private static class VideoHeaderHolder {
        TextView titleView;
        ImageView downloadView;
    }

    private static class VideoHolder {
        TextView nameView;
        TextView timeView;
        ImageView coverView;
    }

    private String bookId;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videos, String remoteBase, String bookId) {
        this.context = context;
        this.videos = videos;
        this.remoteBase = remoteBase;
        this.inflater = LayoutInflater.from(context);
        // videos must already be assigned here, and sectionStarts must exist before
        // buildSectionTitles reads its length.
        sectionStarts = buildSectionStarts();
        sectionTitles = buildSectionTitles();
        imageLoader = BitmapHelp.getBitmapUtils(context);
        this.bookId = bookId;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VideoHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.ienglish_lv_video, null);
            holder = new VideoHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_danyuan2);
            holder.timeView = (TextView) view.findViewById(R.id.tvTime);
            holder.coverView = (ImageView) view.findViewById(R.id.ivCover);
            view.setTag(holder);
        } else {
            holder = (VideoHolder) view.getTag();

        }

        holder.nameView.setTag(i);
        holder.nameView.getPaint();
        holder.nameView.setText(videos.get(i).getName());

        holder.timeView.setText(String.format("时长:%s", formatDuration(videos.get(i).getDuration())));

        // The thumbnail name is the file name with ".mp4" replaced by ".jpg", so "u1.mp4" gives
        // "u1.jpg". The local copy is looked up under getLocalBookDir with the name passed through
        // c32. The remote fallback appends the TimeUtils suffix to remoteBase + "/thumb/".
        if (new File(getLocalBookDir() + SDKClient.getService(SdkService.class).c32("mp4-thumb/" + (videos.get(i).getFileName().replace(".mp4", ".jpg")))).exists()) {
            imageLoader.display(holder.coverView, getLocalBookDir() + SDKClient.getService(SdkService.class).c32("mp4-thumb/" + (videos.get(i).getFileName().replace(".mp4", ".jpg"))));
        } else {
            imageLoader.display(holder.coverView, remoteBase + "/thumb/" + (videos.get(i).getFileName().replace(".mp4", ".jpg")) + TimeUtils.getPicOnlineURL_CurrentTime_yyyyMMdd());
        }


        return view;
    }

    /**
     * The path is host + c32("bookDown") / c32(bookId minus its last two characters) /.
     */
    private String getLocalBookDir() {
        return SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown") + File.separator + SDKClient.getService(SdkService.class).c32(removeLastTwoChars(bookId)) + File.separator;
    }

    /**
     * Expects at least two characters: "book01" gives "book", and a shorter string throws
     * StringIndexOutOfBoundsException.
     */
    private String removeLastTwoChars(String str) {
        return str.substring(0, str.length() - 2);
    }


    /**
     * Returns no section objects, so fast scrolling shows no labels even though section positions
     * are computed.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Clamps the section index into range. With starts {0, 3, 7}, section 5 gives 7 and section -2
     * gives 0. With no sections it returns 0.
     */
    @Override
    public int getPositionForSection(int i) {
        if (sectionStarts.length == 0)
            return 0;

        if (i >= sectionStarts.length)
            i = sectionStarts.length - 1;
        else if (i < 0)
            i = 0;

        return sectionStarts[i];
    }

    /**
     * Finds the first start beyond the position and returns the section before it. With starts {0,
     * 3, 7}, position 5 gives 1 and position 9 gives 2. With no sections it returns -1.
     */
    @Override
    public int getSectionForPosition(int i) {
        for (int j = 0; j < sectionStarts.length; j++) {
            if (i < sectionStarts[j]) {
                return j - 1;
            }
        }
        return sectionStarts.length - 1;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        VideoHeaderHolder holder;
        if (view == null) {
            holder = new VideoHeaderHolder();
            view = inflater.inflate(R.layout.ienglish_layout_header, viewGroup, false);
            holder.titleView = (TextView) view.findViewById(R.id.tvTypeName);
            holder.downloadView = (ImageView) view.findViewById(R.id.ivDownload);
            view.setTag(holder);
        } else {
            holder = (VideoHeaderHolder) view.getTag();
        }

        holder.titleView.setText(videos.get(i).getModuleName() + " " + videos.get(i).getUnitName());

        holder.downloadView.setTag(i);
        //m1-d1 can't be lock
        if (videos.get(i).getModuleKey().contains("MODULE 1 - Unit 1") || SDKClient.getService(SdkService.class).bx(context, bookId)) {
            // For unlocked modules, the icon hides when isVersionMatched reports a match and shows
            // the grey download image otherwise. Every other module shows the lock image.
            if (SDKClient.getService(SdkService.class).isVersionMatched(context, bookId, videos.get(i).getModuleKey())) {
                holder.downloadView.setVisibility(View.GONE);
            } else {
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.downloadView.setImageResource(R.drawable.ienglish_grey_download);
            }

        } else {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.downloadView.setImageResource(R.drawable.ienglish_activity_content_btn_suo);
        }
        // A new listener on every bind captures this header's row, so a recycled header downloads
        // the module it now heads.
        holder.downloadView.setOnClickListener(new VideoClickListener(this, i));

        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // Uses the same group id that buildSectionStarts splits on, so sticky headers and sections
        // line up.
        return videos.get(i).getGroupId();
    }

    /**
     * Walks videos once and records each index whose group id differs from the previous row's. Ids
     * [4, 4, 9, 9, 4] give [0, 2, 4], so an id that returns after another group opens a new
     * section. An empty list gives an empty array.
     */
    private int[] buildSectionStarts() {

        ArrayList<Integer> positions = new ArrayList<Integer>();
        int lastValue = -1;
        for (int index = 0; index < videos.size(); index++) {
            if (videos.get(index).getGroupId() != lastValue) {
                lastValue = videos.get(index).getGroupId();
                positions.add(index);
            }
        }

        int[] title = new int[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            title[i] = positions.get(i);
        }

        return title;
    }

    private String[] buildSectionTitles() {

        String[] sectionTitles = new String[sectionStarts.length];
        for (int i = 0; i < sectionStarts.length; i++) {
            // Each title is the file name of the first video in that section.
            sectionTitles[i] = videos.get(sectionStarts[i]).getFileName();
        }

        return sectionTitles;
    }


    /**
     * Takes milliseconds: 125000 gives "02:05". Minutes are not folded into hours, so 3725000
     * gives "62:05".
     */
    @SuppressLint("SimpleDateFormat")
    private String formatDuration(long duration) {
        return String.format("%02d:%02d", duration / 60000, (duration / 1000) % 60);
    }

}
