/*
 * Section of the parent study-progress screen that lists study entries in a list view and opens
 * the tapped entry. onFinishInflate binds the list, creates the adapter and sets the click
 * handler, so setEntries only works after inflation. setEntries hides the whole section for
 * missing or empty data, otherwise fills the adapter and logs one event per entry. A click looks
 * up the entry, saves a referer for "PIC_LISTEN" entries, opens the entry and logs it with the
 * same fields.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.adapter.StudySelfAdapter;
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo;
import com.sybelio.jzt.bean.main.ParentMainMyAppData;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.pointread.purchase.PointReadReferer;
import com.sybelio.jzt.view.ListViewForListView;
import com.sybelio.utils.StringUtils;

public class ParentStudyProgressStudySelfView extends LinearLayout {

    private Context context;

    @BindView(R.id.parent_study_progress_study_self_listview)
    protected ListViewForListView mlvStudySelf;

    /**
     * Created in onFinishInflate; until then it is null and setEntries would fail.
     */
    StudySelfAdapter adapter;

    public ParentStudyProgressStudySelfView(Context context) {
        super(context);
        this.context = context;

    }

    public ParentStudyProgressStudySelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentStudyProgressStudySelfView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        adapter = new StudySelfAdapter(context);
        mlvStudySelf.setAdapter(adapter);
        mlvStudySelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks on positions at or beyond the adapter count, such as extra rows the list
                // may add, are ignored.
                if (adapter.getCount() == 0 || adapter.getCount() <= position) {
                    return;
                }
                ParentMyStudyEntryInfo entry = adapter.getEntry(position);
                if (entry != null) {
                    // The referer is saved before opening the entry so it is in place when the
                    // entry opens.
                    if (entry.getFunction_key().equals("PIC_LISTEN")) {
                        PointReadReferer.saveReferer("330259");
                    }
                    ParentNavigator.openStudyEntry(context, entry);

                    // The third value is "立即续费" when the tag equals "renew", otherwise "查看"; the
                    // same rule is used in setEntries.
                    StatisticsLogger.logEvent("m_9XJv2o5u", "o_H1tYt6me", new String[]{entry.getName(), entry.getLabel(),
                            StringUtils.equalsValue(entry.getTag() , "renew") ? "立即续费" : "查看"});
                }

            }
        });
    }

    public void setEntries(ParentMainMyAppData mainMyAppData) {
        // A null container, null app, null list or empty list hides the whole section.
        if (mainMyAppData == null || mainMyAppData.getMy_app() == null || mainMyAppData.getMy_app().getEntry_list() == null || mainMyAppData.getMy_app().getEntry_list().size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            adapter.setData(mainMyAppData.getMy_app().getEntry_list());
            // Each call logs every entry again, so calling setEntries twice with the same data
            // logs the entries twice.
            for (ParentMyStudyEntryInfo entry: mainMyAppData.getMy_app().getEntry_list()) {
                StatisticsLogger.logEvent("m_9XJv2o5u", "o_x4CsS5bE", new String[]{entry.getName(), entry.getLabel(),
                        StringUtils.equalsValue(entry.getTag() , "renew") ? "立即续费" : "查看"});
            }
        }
    }
}
