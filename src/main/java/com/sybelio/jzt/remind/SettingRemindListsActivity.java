/*
 * On create, reads the stored repeat bitmask from RemindManager and shows it as text. Tapping the
 * row starts ParentRemindRepeatActivity with the current bitmask. When that screen returns with
 * the expected request and result codes and data, the new bitmask is stored, the alarm is
 * rescheduled and the label is refreshed. Any other result leaves all three untouched.
 */
package com.sybelio.jzt.remind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;

/**
 * The study reminder's settings: its repeat days, picked in ParentRemindRepeatActivity. A new
 * choice is stored and the reminder scheduled again.
 */
public class SettingRemindListsActivity extends MyBaseActivity {
    private RemindManager remindManager;
    private TextView repeatText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_remind_lists);
        remindManager = new RemindManager(this);
        repeatText = (TextView) findViewById(R.id.parent_remind_repeat_value);
        // For example, a stored 5 (bits 0 and 2) shows "周一 周三", and 0 shows "不重复".
        repeatText.setText(ParentRemindEditManager.getRepeatText(remindManager.getRepeatDays()));
        findViewById(R.id.parent_remind_repeat_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingRemindListsActivity.this, ParentRemindRepeatActivity.class);
                // Passes the bitmask rather than the label, so the picker starts from the days
                // chosen now.
                intent.putExtra(SelectRemindConstantsKt.SELECT_REMIDE_REPEAT_ITEM, remindManager.getRepeatDays());
                startActivityForResult(intent, SelectRemindConstantsKt.SELECT_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectRemindConstantsKt.SELECT_REQUEST_CODE
                && resultCode == SelectRemindConstantsKt.SELECT_RESULT_CODE && data != null) {
            // A missing extra gives 0, which clears every day; refresh then cancels the alarm and
            // sets none.
            int bits = data.getIntExtra(SelectRemindConstantsKt.SELECT_REMIDE_REPEAT_ITEM, 0);
            // Stored before refresh because nextTime reads the days back from preferences. apply()
            // updates the in-memory values at once, so refresh sees the new bits.
            remindManager.setRepeatDays(bits);
            remindManager.refresh();
            repeatText.setText(ParentRemindEditManager.getRepeatText(bits));
        }
    }
}
