package com.sybelio.jzt.activity.settings;

import android.content.Intent;
import android.os.Bundle;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;

/**
 * The web pages of the personal centre, chosen by the "function" extra: 0 the order list, 2 the
 * problems and feedback page. Each opens in the app's web screen (keeping the caller's
 * fragment_open_type for the way back).
 */
public class SettingWebViewActivity extends MyBaseActivity {
    private static final String ORDER_LIST_PATH = "/view/mobile/parent/order/list.vpage";
    private static final String PROBLEM_PATH = "/view/mobile/parent/problem/index.vpage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int function = getIntent().getIntExtra("function", 0);
        Intent web = new Intent(this, ParentCommonWebViewActivity.class);
        web.putExtra("load_url", function == 2 ? PROBLEM_PATH : ORDER_LIST_PATH);
        web.putExtra("fragment_open_type", getIntent().getSerializableExtra("fragment_open_type"));
        startActivity(web);
        finish();
    }
}
