/*
 * Supplies a ViewPager with a fixed list of WordFragment pages: page i is the i-th fragment and
 * the page count is the list size. As a FragmentStatePagerAdapter, it may destroy off-screen pages
 * and keep only their saved state.
 */
package com.galveren.ienglish.speech.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galveren.ienglish.speech.fragment.WordFragment;

import java.util.List;

public class WordPagerAdapter extends FragmentStatePagerAdapter {

    private List<WordFragment> fragments;
    private List<String> titles;

    public WordPagerAdapter(FragmentManager fm, List<WordFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {

        return fragments.get(i);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles.get(position) : super.getPageTitle(position);
    }

}
