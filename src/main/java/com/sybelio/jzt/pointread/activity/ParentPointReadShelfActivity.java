/*
 * Sets up the header, with its second button hidden and a click on button 0 closing the screen,
 * and on a fresh start adds ParentPointReadShelfFragment to the container. Two public methods let
 * a caller rename the header and log shelf events. When the intent names an activity class in
 * fragment_open_type, that activity is started on top right away.
 */
package com.sybelio.jzt.pointread.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.pointread.fragment.ParentPointReadShelfFragment;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.utils.StringUtils;

/**
 * The point-read shelf: a header over ParentPointReadShelfFragment. A class given in
 * "fragment_open_type" is opened on top at once (e.g. a book's page from a push).
 */
public class ParentPointReadShelfActivity extends MyBaseFragmentActivity {
    private CommonHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_point_read_shelf_host_activity);
        headerView = (CommonHeaderView) findViewById(R.id.parent_point_read_shelf_header);
        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        headerView.setTitle(getString(R.string.point_read_shelf_title));
        headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                if (which == 0) {
                    finish();
                }
            }
        });
        // After a restore the fragment manager brings the shelf fragment back itself, so it is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.parent_point_read_shelf_container, new ParentPointReadShelfFragment())
                    .commit();
        }
        Class<?> openType = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
        // Also limited to a fresh start, so a rotation does not open the extra screen a second
        // time.
        if (savedInstanceState == null && openType != null) {
            startActivity(new Intent(this, openType));
        }
    }

    /** The shelf's page title from the server; the default title stays when it is empty. */
    public void setShelfTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            headerView.setTitle(title);
        }
    }

    public void onShelfEvent(String eventId, String cpu1, String cpu2) {
        // The two values travel together as one array argument.
        StatisticsLogger.logEvent("m_kwFidGWy", eventId, new String[]{cpu1, cpu2});
    }
}
