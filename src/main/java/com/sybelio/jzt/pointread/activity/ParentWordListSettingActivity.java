/*
 * Shows the word list's three read-count choices, highlights the count stored in preferences and
 * stores a new count when another choice is tapped. onCreate wires the clicks and draws the stored
 * choice. onClick writes the count first and then redraws through showChoice, so the screen
 * matches what was saved.
 */
package com.sybelio.jzt.pointread.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.utils.PreferenceUtils;

/**
 * The word list's play setting: how many times each word is read (1 to 3), kept under
 * "shared_preferences_word_list_read_num", which the word pages read when they start.
 */
public class ParentWordListSettingActivity extends MyBaseFragmentActivity implements View.OnClickListener {
    static final String FILE = "shared_preferences_set";
    static final String KEY_READ_NUM = "shared_preferences_word_list_read_num";
    private static final int[] CHOICES = {R.id.word_list_read_once, R.id.word_list_read_twice, R.id.word_list_read_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_word_list_setting_activity);
        findViewById(R.id.word_list_setting_back).setOnClickListener(this);
        for (int id : CHOICES) {
            findViewById(id).setOnClickListener(this);
        }
        // With nothing stored yet the count is 1, so the first choice is highlighted.
        showChoice(PreferenceUtils.getInt(FILE, KEY_READ_NUM, 1));
    }

    private void showChoice(int times) {
        // Choice i stands for i + 1 reads, so a count outside 1 to 3 leaves every choice
        // unselected and grey.
        for (int i = 0; i < CHOICES.length; i++) {
            ((TextView) findViewById(CHOICES[i])).setSelected(i + 1 == times);
            ((TextView) findViewById(CHOICES[i])).setTextColor(i + 1 == times ? 0xFF2FA4E7 : 0xFF333333);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.word_list_setting_back) {
            finish();
            return;
        }
        for (int i = 0; i < CHOICES.length; i++) {
            if (v.getId() == CHOICES[i]) {
                PreferenceUtils.putInt(FILE, KEY_READ_NUM, i + 1);
                showChoice(i + 1);
            }
        }
    }
}
