/*
 * Shows a paged strip of up to five selected study entries, with a title row and a link to the
 * full list. After inflation, the pager is sized from the screen width and given its adapter.
 * setData then fills the shared entries list, trims it, appends the last entry, hands the list to
 * the adapter and logs one statistics event for each entry that is not a loading placeholder.
 * getReservedHeight reads the same list and the height fixed at inflation. The indicator helpers
 * derive their page count from that list at four entries per page.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.studyself.ParentStudySelfAppActivity;
import com.sybelio.jzt.adapter.ParentMainMySelectPagerListAdatper;
import com.sybelio.jzt.bean.ParentMySelectedInfo;
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.ParentViewPager;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentMainMySelectView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * setData keeps at most four list entries and appends at most one last entry, so the list it
     * builds never holds more than this count.
     */
    public static final int MAX_ENTRY_COUNT = 5;

    @BindView(R.id.parent_main_my_select_viewpager)
    protected ParentViewPager mViewPager;

    @BindView(R.id.parent_main_my_select_title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.parent_main_my_select_title_text)
    TextView mtvTitleText;
    @BindView(R.id.parent_main_my_select_title_more)
    ImageView mivMore;
    @BindView(R.id.parent_main_my_select_more)
    TextView mtvMore;


    @BindView(R.id.parent_main_myselect_point_layout)
    LinearLayout mllPointLayout;

    private ParentMainMySelectPagerListAdatper pagerAdapter;

    private ImageView[] pointViews;

    private ImageView currentPointView;
    private int currentPointIndex = 0;

    /**
     * Holds the last entry from the most recent setData call, appended after trimming; when it is
     * null, nothing is appended.
     */
    private ParentMyStudyEntryInfo lastEntry;

    private int viewPagerHeight = 0;

    private List<ParentMyStudyEntryInfo> entries = new ArrayList<>();

    private Context context;

    public ParentMainMySelectView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentMainMySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentMainMySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must run first, because the sizing and adapter setup below dereference the bound
        // pager.
        ButterKnife.bind(this, this);

        int screenWidth = DeviceInfo.getScreenWidth();
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.width = screenWidth;
        // Height scales with width at 105/750 plus 18dp. Multiplying before dividing keeps integer
        // precision: a 1080px width gives 1080*105/750 = 151px, plus 18dp in pixels.
        params.height = screenWidth * 105 / 750 + StringUtils.dpToPx(18f);
        mViewPager.setLayoutParams(params);
        viewPagerHeight = params.height;

        pagerAdapter = new ParentMainMySelectPagerListAdatper(context);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Both the title row and the "more" text open the study app list and log the same click event.
     */
    @OnClick({R.id.parent_main_my_select_title, R.id.parent_main_my_select_more})
    public void moreBtnClick(View v) {
        Intent intent = new Intent(context, ParentStudySelfAppActivity.class);
        context.startActivity(intent);
        StatisticsLogger.onEvent("m_vmgHkNHi", "o_4whKv2mT", new String[]{});
    }

    /**
     * Returns zero while hidden or before entries exist, so a parent summing child heights adds
     * nothing for this strip.
     */
    public int getReservedHeight() {
        if (getVisibility() == View.GONE || entries == null || entries.size() == 0) {
            return 0;
        }
        return viewPagerHeight;
    }

    public void setData(ParentMySelectedInfo info, boolean isHideTitle) {
        // The list is cleared before the empty check, so after null or empty input it stays empty
        // and getReservedHeight returns zero.
        entries.clear();
        if (info == null || info.getEntry_list() == null || info.getEntry_list().size() == 0) {
            setVisibility(View.GONE);
            return;
        }

        lastEntry = info.getLast_entry();

        entries.addAll(info.getEntry_list());

        // A hidden title is INVISIBLE rather than GONE, so its space in the title row stays
        // reserved.
        mtvTitleText.setVisibility(View.INVISIBLE);
        if (!isHideTitle) {
            mtvTitleText.setVisibility(View.VISIBLE);
        }
        setVisibility(View.VISIBLE);

        // Drops entries from the end until four remain; for example, seven entries become the
        // first four, and lastEntry then makes five.
        while (entries.size() > 4) {
            entries.remove(entries.size() - 1);
        }

        if (lastEntry != null) {
            entries.add(lastEntry);
        }

        pagerAdapter.setData(entries);

        mViewPager.setCurrentItem(0);

        for (int i = 0; i < entries.size(); i++) {
            //上报
            ParentMyStudyEntryInfo studyEntryInfo = entries.get(i);
            // Skips null slots and placeholder items whose data type is "type_loading".
            if (studyEntryInfo == null || StringUtils.isStringEquals("type_loading", studyEntryInfo.getData_type())) {
                continue;
            }
            // Page number sent with each entry: indexes 0 to 3 give (1..4)/5+1 = 1, and index 4
            // gives 5/5+1 = 2.
            int page = ((i + 1) / 5 + 1);
            StatisticsLogger.onEvent("m_vmgHkNHi", "o_gYgcuRfS", new String[]{studyEntryInfo.getName(), String.valueOf(page)});
        }
    }

    private void initPointIndicator() {
        mllPointLayout.removeAllViews();
        // Ceiling of the entry count divided by four: 4 entries give 7/4 = 1 page, and 5 entries
        // give 8/4 = 2.
        int pageCount = (entries.size() + 3) / 4;

        if (pageCount > 1) {
            pointViews = new ImageView[pageCount];
            for (int i = 0; i < pageCount; i++) {
                currentPointView = new ImageView(context);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(StringUtils.dpToPx(6f), StringUtils.dpToPx(3f));
                layoutParams.setMargins(5, 0, 5, 0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                currentPointView.setLayoutParams(layoutParams);

                currentPointView.setBackgroundResource(R.drawable.parent_main_myselect_point_selector);
                mllPointLayout.addView(currentPointView);
                pointViews[i] = currentPointView;
                pointViews[i].setEnabled(true);
            }

            currentPointIndex = 0;
            pointViews[currentPointIndex].setEnabled(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updatePointSelection(int position) {
        int pageCount = (entries.size() + 3) / 4;

        if (pageCount > 1) {
            // Ignores indexes outside the page range and reselection of the current page, which
            // keeps pointViews access in bounds.
            if (position < 0 || position > pageCount - 1 || currentPointIndex == position) {
                return;
            }
            pointViews[position].setEnabled(false);
            pointViews[currentPointIndex].setEnabled(true);

            currentPointIndex = position;
        }
    }
}
