/*
 * Supplies the reader's pager with one fragment per page, each built anew in getItem with the
 * arguments that describe its page. The unit of a page is the last module, in list order, whose
 * start page is at or below the position. The page's version is looked up in pageData by that unit
 * name, so setPageData has to run before pages are created for versions to be filled in.
 * setPrimaryItem records the fragment the pager is showing, and getCurrentFragment hands it out.
 */
package com.galveren.flippedjxb.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galveren.flippedjxb.fragment.BookContentFragment;
import com.galveren.flippedjxb.sdk.bean.bookxml.BookInfo;
import com.galveren.flippedjxb.sdk.bean.bookxml.ModuleEntity;
import com.galveren.flippedjxb.sdk.model.UpdateUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The book's pages in the reader's pager, one BookContentFragment each: its position, the book's
 * page data, the unit the position lies in (units.xml; a page before the first unit counts to the
 * first) with the modules the book uses, and the newest version known of that unit.
 */
public class BookPagerAdapter extends FragmentStatePagerAdapter {
    private final List<ModuleEntity> modules;
    private final BookInfo bookInfo;
    private final String bookId;
    private final List<String> useModules;
    /**
     * Starts empty, so getItem gives a null version for every unit until setPageData supplies a
     * map.
     */
    private Map<String, String> pageData = new HashMap<>();
    private BookContentFragment current;

    public BookPagerAdapter(FragmentManager fm, List<ModuleEntity> modules, BookInfo bookInfo, String bookId,
                            String bookSn, String useModule) {
        super(fm);
        this.modules = modules;
        this.bookInfo = bookInfo;
        this.bookId = bookId;
        // The comma list becomes a mutable list, and null gives an empty one; e.g. "a,b" gives [a,
        // b] and "" gives [""].
        this.useModules = useModule == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(useModule.split(",")));
    }

    /**
     * The map is held by reference. Fragments already created keep the version their Bundle was
     * given.
     */
    public void setPageData(Map<String, String> pageData) {
        this.pageData = pageData;
    }

    @Override
    public int getCount() {
        // The page count comes from the book info, not from the module list.
        return bookInfo.getViewPagerTotal();
    }

    private String moduleAt(int position) {
        // The first module is the default, so a position below every start page counts to the
        // first unit; with no modules the name is "".
        String name = modules.isEmpty() ? "" : modules.get(0).getModuleName();
        // The loop does not stop early, so the last match wins; e.g. start pages 0, 10, 20 and
        // position 15 give the second module.
        for (ModuleEntity module : modules) {
            if (position >= module.getStartPage()) {
                name = module.getModuleName();
            }
        }
        return name;
    }

    @Override
    public Fragment getItem(int position) {
        UpdateUnit unit = new UpdateUnit();
        unit.setBookId(bookId);
        unit.setModuleName(moduleAt(position));
        unit.setModuleList(useModules);
        unit.setBookInfo(bookInfo);
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("moduleVersion", pageData.get(unit.getModuleName()));
        args.putSerializable("bookInfo", bookInfo);
        args.putSerializable("bookInfoConfig", unit);
        BookContentFragment fragment = new BookContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // getItem is the only source of this pager's fragments, and it creates only
        // BookContentFragments.
        current = (BookContentFragment) object;
    }

    /** The page on screen. */
    public BookContentFragment getCurrentFragment() {
        return current;
    }
}
