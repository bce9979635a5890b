package com.sybelio.jzt.activity.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybelio.jzt.activity.banner.holder.BannerHolder;
import com.sybelio.jzt.activity.banner.holder.BannerHolderCreator;
import com.sybelio.jzt.activity.banner.listener.OnBannerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages made by holders, with page dots and optional automatic turning (it wraps
 * from the last page to the first while looping is on).
 */
public class ConvenientBanner extends RelativeLayout {

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> pages = new ArrayList<>();
    private int[] indicator;
    private int dotSpacing;
    private boolean canLoop = true;
    private boolean turning;
    private long interval;
    private OnBannerItemClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning || pages.size() < 2) {
                return;
            }
            int next = pager.getCurrentItem() + 1;
            if (next < pages.size() || canLoop) {
                pager.setCurrentItem(next % pages.size());
                handler.postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(-1, -1));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(-1, -2);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * One page a data item, each made by a new holder of the creator.
     */
    @SuppressWarnings("unchecked")
    public <T> void setPages(BannerHolderCreator creator, List<T> data) {
        pages.clear();
        Context context = getContext();
        for (int i = 0; i < data.size(); i++) {
            BannerHolder<T> holder = (BannerHolder<T>) creator.createHolder();
            View page = holder.createView(context);
            holder.updateUI(context, i, data.get(i));
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildDots();
    }

    /**
     * The dot images: [0] for other pages, [1] for the current one.
     */
    public void setPageIndicator(int[] indicator) {
        this.indicator = indicator;
        buildDots();
    }

    private void buildDots() {
        dots.removeAllViews();
        if (indicator == null || indicator.length < 2) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dotSpacing, 0, dotSpacing, 0);
            dots.addView(dot);
        }
        showDot(pager.getCurrentItem());
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(indicator[i == position ? 1 : 0]);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setPointViewVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The dots' distance from the bottom.
     */
    public void setIndicatorMargin(int bottom) {
        dots.setPadding(0, 0, 0, bottom);
    }

    /**
     * The space on each side of a dot.
     */
    public void setIndicatorSpacing(int spacing) {
        dotSpacing = spacing;
        buildDots();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setOnItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void startTurning(long intervalMillis) {
        stopTurning();
        interval = intervalMillis;
        turning = true;
        handler.postDelayed(turn, interval);
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turn);
    }

    /**
     * The page on screen, or null when there is none.
     */
    public View getCurrentView() {
        int current = pager.getCurrentItem();
        return current < pages.size() ? pages.get(current) : null;
    }
}
