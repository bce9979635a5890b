/*
 * Collects the picture items from the starting intent and pages them in a ViewPager built in code,
 * with no layout resource. The adapter makes one ImageView per page when the pager asks for it and
 * fills it through Glide from the item's url. It removes that view again when the pager drops the
 * page, so only pages near the current one hold views.
 */
package com.sybelio.jzt.activity.takeimage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures one page each (a page's photo browser, a chat's pictures): the items in
 * "key_intent_data", starting at "smblog.extra.begin_postion". A tap closes it.
 */
public class ImageActivity extends Activity {

    /**
     * Only url and title are read here: url is what Glide loads, and title becomes the page's
     * content description.
     */
    public static class ImagePagerItem implements Serializable {
        public String url;
        public String originUrl;
        public String thumbUrl;
        public String title;
        public String description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<ImagePagerItem> items = new ArrayList<ImagePagerItem>();
        Serializable data = getIntent().getSerializableExtra("key_intent_data");
        // Anything other than a List is skipped, and so is any list entry that isn't an
        // ImagePagerItem, so a missing extra gives an empty pager.
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                if (item instanceof ImagePagerItem) {
                    items.add((ImagePagerItem) item);
                }
            }
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImagePagerItem item = items.get(position);
                image.setContentDescription(item.title);
                Glide.with(ImageActivity.this).load(item.url).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        int begin = getIntent().getIntExtra("smblog.extra.begin_postion", 0);
        // A start of 0, a negative start or one past the end leaves the pager on its first page.
        // With 5 items, 4 is used and 5 is ignored.
        if (begin > 0 && begin < items.size()) {
            pager.setCurrentItem(begin);
        }
    }
}
