package com.sybelio.jzt.recite.activity;

import com.sybelio.jzt.activity.ParentCommonWebViewActivity;

/**
 * The recite (reading aloud) web pages: the common web page screen with the recite extras
 * (load_url, key_back_btn_show).
 */
public class ParentReciteCommonWebViewActivity extends ParentCommonWebViewActivity {
}
