/*
 * Settings block that holds four rows found by id after inflation. setItemClickListener sends taps
 * on all four rows to one listener.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybelio.jzt.R;

public class AppInfoView extends LinearLayout {

    private RelativeLayout suggestionItem;

    private RelativeLayout supportItem;

    private RelativeLayout updateItem;

    private RelativeLayout logoutItem;
    
    public static final int ITEM_TYPE_FIRST = 0;
    
    public static final int ITEM_TYPE_SECOND = 1;
    
    public static final int ITEM_TYPE_THIRD = 2;
    
    public AppInfoView(Context context) {
        super(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each lookup assumes the inflated layout contains that id.
        suggestionItem = (RelativeLayout) findViewById(R.id.app_setting_suggestion);
        supportItem = (RelativeLayout) findViewById(R.id.app_setting_support);
        updateItem = (RelativeLayout) findViewById(R.id.app_setting_update);
        logoutItem = (RelativeLayout) findViewById(R.id.app_setting_logout);
        
    }

    /**
     * The same listener serves every row, so it must tell them apart by view id. Calling this
     * before inflation finishes would hit null fields.
     */
    public void setItemClickListener(OnClickListener listener) {
        suggestionItem.setOnClickListener(listener);
        supportItem.setOnClickListener(listener);
        updateItem.setOnClickListener(listener);
        logoutItem.setOnClickListener(listener);
    }
}
