/*
 * Keeps a newest-first search history in private shared preferences as one newline-joined string,
 * and builds a plain screen in code: a text box, a button and the history list. The button and a
 * tapped history row both go through search(), which moves the word to the front of the history
 * and then opens the result screen with it. The list is refilled from the preferences on every
 * resume, so a word saved before leaving shows on return.
 */
package com.sybelio.jzt.fragment.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news search screen (a page's search_news): a word to search and the words searched before,
 * newest first, at most MAX_KEYS; searching a word keeps it and opens its results
 * (ParentSearchResultActivity).
 */
public class ParentSearchKeyActivity extends Activity {

    private static final int MAX_KEYS = 10;
    private static final String PREFS = "parent_news_search";
    private static final String KEY_HISTORY = "search_keys";

    private ArrayAdapter<String> history;

    /**
     * Builds the new history with key first, then the old keys minus any equal to key, stopping at
     * MAX_KEYS; for example, a saved "a", "b", "c" and the key "b" give "b", "a", "c". Empty keys
     * are ignored.
     */
    public static void saveSearchKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        List<String> keys = new ArrayList<String>();
        keys.add(key);
        for (String old : savedKeys()) {
            if (!old.equals(key) && keys.size() < MAX_KEYS) {
                keys.add(old);
            }
        }
        // apply() updates the in-memory preferences at once and writes the file later, so the next
        // onResume already reads the new list.
        prefs().edit().putString(KEY_HISTORY, TextUtils.join("\n", keys)).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static List<String> savedKeys() {
        String saved = prefs().getString(KEY_HISTORY, "");
        // A missing or empty value gives an empty list; otherwise Arrays.asList returns a
        // fixed-size list, which callers here only read.
        return StringUtils.isEmpty(saved) ? new ArrayList<String>() : Arrays.asList(saved.split("\n"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText word = new EditText(this);
        word.setHint("搜索");
        Button search = new Button(this);
        search.setText("搜索");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(word.getText().toString().trim());
            }
        });
        ListView list = new ListView(this);
        history = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(history);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(history.getItem(position));
            }
        });
        layout.addView(word);
        layout.addView(search);
        layout.addView(list);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps each return to the screen from appending the saved keys a second
        // time.
        history.clear();
        history.addAll(savedKeys());
    }

    private void search(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        saveSearchKey(key);
        ParentNavigator.openNewsSearchResult(this, key, "5", 0, "");
    }
}
