/*
 * Shows one page of study entry icons in a single-row grid and opens the tapped entry.
 * onFinishInflate sizes the grid from the screen width and installs the adapter and click handler.
 * bindEntries then fills the grid and records which page it shows, and that page number is logged
 * with each tap.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.ParentMySelectGridAdapter;
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.DeviceInfo;

import java.util.List;

public class ParentMainMySelectItemView extends RelativeLayout {
    private Context context;
    private ParentMySelectGridAdapter adapter;
    /**
     * Page number reported with click events; it stays 1 until bindEntries sets it.
     */
    private int pageIndex = 1;
    public ParentMainMySelectItemView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentMainMySelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentMainMySelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @BindView(R.id.parent_main_my_select_grid_view)
    protected GridView mGridView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        int screenWidth = DeviceInfo.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = mGridView.getLayoutParams();
        layoutParams.width = screenWidth;
        // Height scales with the screen width plus an 18dp margin; for example, 1080px gives
        // 1080*105/750 = 151 (integer division) plus dip2px(18).
        layoutParams.height = (screenWidth*105)/750 +  StringUtils.dip2px(18);
        mGridView.setLayoutParams(layoutParams);
        adapter = new ParentMySelectGridAdapter(context);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on positions at or past the adapter's count, so getEntry is only
                // asked for existing positions.
                if (adapter.getCount() == 0 || adapter.getCount() <= position) {
                    return;
                }
                ParentMyStudyEntryInfo entryInfo = adapter.getEntry(position);
                if (null != entryInfo) {
                    ParentNavigator.openStudyEntry(context, entryInfo);
                    StatisticsLogger.onEvent("m_vmgHkNHi", "o_6SmXdTeo",
                            entryInfo.getName(),
                            String.valueOf(pageIndex));
                }
            }
        });

    }



    /**
     * The page number is updated even for an empty or null list, but then the grid keeps its
     * previous entries and column count. The column count equals the entry count so all entries
     * fit in one row; for example, 5 entries give 5 columns.
     */
    public void bindEntries(List<ParentMyStudyEntryInfo> studyEntryInfos,int pageIndex) {
        this.pageIndex = pageIndex;
        if(null != studyEntryInfos && studyEntryInfos.size() >0) {
            adapter.setEntries(studyEntryInfos);
            mGridView.setNumColumns(studyEntryInfos.size());
        }
    }
}
