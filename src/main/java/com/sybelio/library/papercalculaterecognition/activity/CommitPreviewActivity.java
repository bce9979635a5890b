/*
 * Shows a swipeable preview of the images passed in the intent, starting at the given position,
 * and lets the user delete the image on screen. Changing page updates the stored position and the
 * "n/m" header title. Deleting removes that entry from the shared list and rebuilds the pages, or
 * leaves like a back press once one entry is left. Leaving through onBackPressed posts the current
 * list through EventBus as event 77011 before finishing, so the opener receives any deletions.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.sybelio.event.EventBus;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.fragment.ViewPagerFragment;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;

import java.util.ArrayList;

public class CommitPreviewActivity extends FragmentActivity {
    private PaperCommonHeaderView headerView;
    private ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
    private ArrayList<Image> images;
    /**
     * position is the zero-based index of the page on screen, and pageNumber is position + 1 for
     * the title; onCreate and onPageSelected always set them together.
     */
    private int position, pageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_preview);

        images = getIntent().getParcelableArrayListExtra("intent_key_images");
        position = getIntent().getIntExtra("intent_key_position", 0);
        pageNumber = position + 1;
        initViews();
    }

    private void initViews() {
        headerView = findViewById(R.id.paper_header_view);
        viewPager = findViewById(R.id.view_pager);

        headerView.setRightText("删除");
        updateTitle();
        headerView.setOnHeaderClickListener(headerListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, because the pager can only move to an item once it has pages.
        viewPager.setCurrentItem(position);
    }

    PaperCommonHeaderView.HeaderClickListener headerListener = new PaperCommonHeaderView.HeaderClickListener() {
        @Override
        public void onHeaderClick(int position) {
            switch (position) {
                case 0:
                    onBackPressed();
                    break;
                case 1:
                    // Removes the entry for the page on screen, whose index onPageSelected keeps
                    // in position.
                    images.remove(CommitPreviewActivity.this.position);
                    // With one entry left getCount would report zero pages, so the screen closes
                    // instead of showing an empty pager.
                    if (images.size() == 1) {
                        onBackPressed();
                    } else {
                        pagerAdapter.notifyDataSetChanged();
                        updateTitle();
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Sends the possibly shortened list back before finish closes the activity.
        EventBus.post(new EventBus.Event(77011, images));
        finish();
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            CommitPreviewActivity.this.position = position;
            CommitPreviewActivity.this.pageNumber = CommitPreviewActivity.this.position + 1;
            updateTitle();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void updateTitle() {
        // The denominator is size - 1, the same count getCount reports; for example five entries
        // give titles 1/4 through 4/4.
        headerView.setCenterText(pageNumber+"/" + (images.size()-1));
    }

    class PreviewPagerAdapter extends FragmentStatePagerAdapter {

        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ViewPagerFragment fragment = new ViewPagerFragment();
            fragment.setImagePath(images.get(position).path);
            // Pages here are built with check result 0, whatever the stored image carries.
            fragment.setCheckResult(0);
            return fragment;
        }

        @Override
        public int getCount() {
            // The pager shows one page fewer than the list holds, so the last list entry gets no
            // page.
            return images != null ? images.size()-1 : 0;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on
            // notifyDataSetChanged, which lets a deletion shift the following images into place.
            return POSITION_NONE;
        }
    }

}
