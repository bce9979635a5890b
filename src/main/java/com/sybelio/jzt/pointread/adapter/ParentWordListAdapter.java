/*
 * Pages a word list by unit or by group, a mode fixed in the constructor, and turns each page into
 * a flat list of rows. getPlayData builds those rows, and getResourceUrls and getItem both derive
 * from it, so a page's audio list and its fragment hold the same rows. The lists come in through
 * the setters, which do not notify the pager.
 */
package com.sybelio.jzt.pointread.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sybelio.jzt.pointread.bean.ParentWordListGroupInfo;
import com.sybelio.jzt.pointread.bean.ParentWordListPlayData;
import com.sybelio.jzt.pointread.bean.ParentWordListUnitInfo;
import com.sybelio.jzt.pointread.fragment.ParentWordListFragment;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the word list: one page a unit, or one a group (its units' titles and words).
 */
public class ParentWordListAdapter extends FragmentStatePagerAdapter {
    private final boolean groupsMode;
    private final String bookId;
    private ArrayList<ParentWordListGroupInfo> groupList = new ArrayList<>();
    private ArrayList<ParentWordListUnitInfo> unitList = new ArrayList<>();

    public ParentWordListAdapter(FragmentManager fm, Context context, boolean groupsMode, String bookId) {
        super(fm);
        this.groupsMode = groupsMode;
        this.bookId = bookId;
    }

    public void setGroupList(ArrayList<ParentWordListGroupInfo> groupList) {
        // Null becomes an empty list, so getCount and getPlayData never see null.
        this.groupList = groupList == null ? new ArrayList<ParentWordListGroupInfo>() : groupList;
    }

    public void setUnitList(ArrayList<ParentWordListUnitInfo> unitList) {
        this.unitList = unitList == null ? new ArrayList<ParentWordListUnitInfo>() : unitList;
    }

    @Override
    public int getCount() {
        // Only the list for the current mode counts; the other list is ignored.
        return groupsMode ? groupList.size() : unitList.size();
    }

    /** The rows of a page: each unit's title (in group mode) followed by its words. */
    public ArrayList<ParentWordListPlayData> getPlayData(int index) {
        ArrayList<ParentWordListPlayData> rows = new ArrayList<>();
        // An index outside the pages yields an empty list, not an exception.
        if (index < 0 || index >= getCount()) {
            return rows;
        }
        // A unit page is treated as a group of one, so one loop serves both modes. For example, a
        // group whose two units have three and two words gives 2 title rows and 5 word rows, 7 in
        // all.
        List<ParentWordListUnitInfo> units = groupsMode ? groupList.get(index).getGroup_info_list()
                : java.util.Collections.singletonList(unitList.get(index));
        for (ParentWordListUnitInfo unit : units) {
            if (groupsMode) {
                rows.add(new ParentWordListPlayData(ParentWordListPlayData.TYPE_TITLE, unit.getTitle(), "", ""));
            }
            for (ParentWordListUnitInfo.Word word : unit.getWord_list()) {
                rows.add(new ParentWordListPlayData(ParentWordListPlayData.TYPE_WORD, word.word, word.meaning, word.audio_url));
            }
        }
        return rows;
    }

    /** The audio of a page, to fetch before it plays. */
    public List<String> getResourceUrls(int index) {
        List<String> urls = new ArrayList<>();
        for (ParentWordListPlayData row : getPlayData(index)) {
            // Rows with an empty play url are skipped. Duplicate urls are kept, in row order.
            if (!StringUtils.isEmpty(row.getPlayUrl())) {
                urls.add(row.getPlayUrl());
            }
        }
        return urls;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, which gets its rows as a serializable list along with
        // the book id.
        ParentWordListFragment fragment = new ParentWordListFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_play_data_list", getPlayData(position));
        args.putString("key_book_id", bookId);
        fragment.setArguments(args);
        return fragment;
    }
}
