package com.sybelio.jzt.homework;

import android.os.Bundle;

import com.sybelio.jzt.outclazz.ParentOutClazzActivity;

/**
 * Hosts a homework web app (load_url, load_params, key_webview_refer) the way
 * ParentOutClazzActivity hosts an out-of-class one; its pages are homework pages
 * (key_webview_homework), which pay their orders through the page's JSON order.
 */
public class ParentHomeworkActivity extends ParentOutClazzActivity {

    @Override
    protected void fillArguments(Bundle args) {
        args.putBoolean("key_webview_homework", true);
    }
}
