/*
 * Shows a swipeable guide of four full-screen images and a login button that leads into the app.
 * initViewPager wraps each drawable in an ImageView and hands that list to GuidePagerAdapter,
 * which adds and removes those same views as pages come and go. onPageSelected hides the button on
 * every page and shows it again only on the last one. Tapping the button opens MainActivity when
 * skin mode is enabled, otherwise the login chooser, and finishes the guide. The analytics and
 * push services are told of each resume and pause.
 */
package com.sybelio.jzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private LinearLayout dotGroup;
    /**
     * Holds the dot most recently created in initDots; dotViews keeps all of them by page index.
     */
    private ImageView dotView;
    private ImageView[] dotViews;

    /**
     * Index of the page whose dot is currently disabled, which is how the selected page is marked.
     */
    private int currentPage = 0;

    private List<View> pageViews;
    private List<Integer> splashImageIds;

    Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        initViewPager();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    private void initViewPager() {
        splashImageIds = new ArrayList<Integer>();
        splashImageIds.add(R.drawable.splash_start_1);
        splashImageIds.add(R.drawable.splash_start_2);
        splashImageIds.add(R.drawable.splash_start_3);
        splashImageIds.add(R.drawable.splash_start_4);
        pageViews = new ArrayList<View>();

        // One ImageView per drawable, with the image set as its background so it is drawn to fill
        // the whole view.
        for (int i = 0; i < splashImageIds.size(); i++) {
            ImageView newPageView = new ImageView(this);
            newPageView.setBackgroundResource(splashImageIds.get(i));
            pageViews.add(newPageView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new GuidePagerAdapter(pageViews, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        loginButton = (Button) findViewById(R.id.guid_login_btn);
        // The listener is also set here, so the button works if the layout shows it before any
        // page is selected.
        loginButton.setOnClickListener(this);
    }

    /**
     * Serves the prebuilt page views in list order; views are never recreated, only attached to
     * and detached from the pager.
     */
    private class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {

        private List<View> pageViews;
        private BaseActivity context;

        public GuidePagerAdapter(List<View> pageViews, BaseActivity context) {
            super();
            this.pageViews = pageViews;
            this.context = context;
        }

        /**
         * Detaches the view for this position but keeps it in the list, so swiping back re-adds
         * the same instance.
         */
        @Override
        public void destroyItem(View container, int position, Object obj) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            if (pageViews != null) {
                return pageViews.size();
            } else {
                return 0;
            }
        }

        /**
         * Inserts the view at child index 0 and returns the view itself as the page key, which
         * isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Adds one dot per page to dot_group, each with 25-pixel left and right margins and enabled,
     * then disables dot 0 to mark the first page. Reads pageViews, splashImageIds and loginButton,
     * so initViewPager must run first.
     */
    private void initDots() {
        dotGroup = (LinearLayout) findViewById(R.id.dot_group);
        dotViews = new ImageView[pageViews.size()];

        for (int i = 0; i < pageViews.size(); i++) {
            dotView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(25, 0, 25, 0);
            dotView.setLayoutParams(params);

            dotView.setBackgroundResource(R.drawable.parent_guide_dot);
            dotGroup.addView(dotView);
            dotViews[i] = dotView;
            dotViews[i].setEnabled(true);
        }

        currentPage = 0;
        dotViews[currentPage].setEnabled(false);
        // With a single image there is nothing to swipe, so the login button shows at once and the
        // dots are hidden.
        if (splashImageIds.size() == 1) {
            loginButton.setVisibility(View.VISIBLE);
            dotGroup.setVisibility(View.GONE);
        }
    }

    private void selectDot(int position) {
        // Ignores out-of-range positions and the page already selected. With four pages only 0 to
        // 3 pass; moving from 0 to 2 disables dot 2 and re-enables dot 0.
        if (position < 0 || position > pageViews.size() - 1 || currentPage == position) {
            return;
        }

        dotViews[position].setEnabled(false);
        dotViews[currentPage].setEnabled(true);

        currentPage = position;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Hidden first on every selection and shown again only for the last index, which is 3 with
        // four pages.
        loginButton.setVisibility(View.INVISIBLE);
        if (position == pageViews.size() - 1) {
            loginButton.setOnClickListener(this);
            loginButton.setVisibility(View.VISIBLE);
        } else {
            // On other pages this clears any click listener on the pager itself; the login button
            // keeps its listener but stays invisible.
            viewPager.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches do the same thing: MainActivity when skin mode is enabled, else the login
        // chooser. The guide then finishes, so Back does not return to it.
        switch (v.getId()) {
            case R.id.guid_login_btn:
                if (MyApplication.getInstance().isSkinEnabled()) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, ParentLoginChooseActivityKT.class));
                    finish();
                }
                break;

            default:
                if (MyApplication.getInstance().isSkinEnabled()) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, ParentLoginChooseActivityKT.class));
                    finish();
                }
                break;
        }
    }
}
