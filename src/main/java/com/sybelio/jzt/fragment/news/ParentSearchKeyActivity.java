package com.sybelio.jzt.fragment.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news search screen (a page's search_news). It keeps the words searched, newest first, at
 * most MAX_KEYS. Written as the smallest class its callers need: the search screen's views are not
 * in the first commit.
 */
public class ParentSearchKeyActivity extends Activity {

    private static final int MAX_KEYS = 10;
    private static final String PREFS = "parent_news_search";
    private static final String KEY_HISTORY = "search_keys";

    public static void saveSearchKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_HISTORY, "");
        List<String> keys = new ArrayList<String>();
        keys.add(key);
        if (!StringUtils.isEmpty(saved)) {
            for (String old : Arrays.asList(saved.split("\n"))) {
                if (!old.equals(key) && keys.size() < MAX_KEYS) {
                    keys.add(old);
                }
            }
        }
        prefs.edit().putString(KEY_HISTORY, TextUtils.join("\n", keys)).apply();
    }
}
