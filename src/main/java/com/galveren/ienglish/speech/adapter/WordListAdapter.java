/*
 * Lists words under sticky headers keyed by group id and exposes the same grouping through
 * SectionIndexer. Section starts are the indices where the group id changes, computed once in the
 * constructor from the list passed in. Each header shows module and unit names and an icon that
 * hides once isVersionMatched reports a match for the module. Tapping the icon asks
 * WordsMenuActivity.instance to open that module.
 */
package com.galveren.ienglish.speech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.model.WordItem;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class WordListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    /**
     * Package-private so that WordClickListener can read the tapped header's module key.
     */
    ArrayList<WordItem> words;
    private Context context;

    private String bookId;

    private LayoutInflater inflater;
    private int[] sectionStarts;

    private String[] sectionTitles;

    public WordListAdapter(Context context, ArrayList<WordItem> data, String bookId){
        this.context = context;
        this.words = data;
        this.inflater = LayoutInflater.from(context);
        // words must be assigned before buildSectionStarts runs. bookId is set afterwards, and
        // neither builder reads it.
        sectionStarts = buildSectionStarts();
        sectionTitles = buildSectionTitles();
        this.bookId = bookId;
    }


    @Override
    public int getCount() {
        return words.size();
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
        WordHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.ienglish_lv_word, null);
            holder = new WordHolder();
            holder.wordView = (TextView) view.findViewById(R.id.tvWord);
            view.setTag(holder);
        } else {
            holder = (WordHolder) view.getTag();
        }

        holder.wordView.setTag(i);
        holder.wordView.setText(words.get(i).getWord());
        return view;
    }

    /**
     * Returns no section objects, so the computed starts serve only position lookups.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Clamps the section index. With starts {0, 5}, section 3 gives 5 and section -1 gives 0. With
     * no sections it returns 0.
     */
    @Override
    public int getPositionForSection(int i) {
        if (sectionStarts.length == 0) {
            return 0;
        }

        if (i >= sectionStarts.length) {
            i = sectionStarts.length - 1;
        } else if (i < 0) {
            i = 0;
        }
        return sectionStarts[i];
    }

    /**
     * Returns the section before the first start beyond the position. With starts {0, 5}, position
     * 4 gives 0 and position 12 gives 1. With no sections the result is -1.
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
        WordHeaderHolder holder;
        if (view == null) {
            holder = new WordHeaderHolder();
            view = inflater.inflate(R.layout.ienglish_layout_header, viewGroup, false);
            holder.titleView = (TextView) view.findViewById(R.id.tvTypeName);
            holder.downloadView = (ImageView) view.findViewById(R.id.ivDownload);
            view.setTag(holder);
        } else {
            holder = (WordHeaderHolder) view.getTag();
        }
        holder.titleView.setText(words.get(i).getModuleName() + " " + words.get(i).getUnitName());

        holder.downloadView.setTag(i);
        // Unlike the video headers, these headers have no lock state: visibility depends only on
        // isVersionMatched.
        holder.downloadView.setVisibility(SDKClient.getService(SdkService.class).isVersionMatched(context, bookId, words.get(i).getModuleKey()) ? View.GONE : View.VISIBLE);
        // Each bind installs a listener that holds the current row, so a recycled header opens the
        // module of the row it now heads.
        holder.downloadView.setOnClickListener(new WordClickListener(this, i));
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // Must stay in step with buildSectionStarts, which splits sections on the same group id.
        return words.get(i).getGroupId();
    }


    private static class WordHeaderHolder {
        TextView titleView;
        ImageView downloadView;
    }

    private static class WordHolder {
        TextView wordView;
    }


    /**
     * Records each index whose group id differs from the previous word's, so ids [2, 2, 3] give
     * [0, 2]. An empty list gives an empty array.
     */
    private int[] buildSectionStarts() {

        ArrayList<Integer> positions = new ArrayList<Integer>();
        int lastValue = -1;
        for (int index = 0; index < words.size(); index++) {
            if (words.get(index).getGroupId() != lastValue) {
                lastValue = words.get(index).getGroupId();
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
            sectionTitles[i] = words.get(i).getModuleKey();
        }

        return sectionTitles;
    }

}
