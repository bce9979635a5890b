package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.LocalStorage;
import com.sybelio.jzt.adapter.ParentFunctionAdapter;
import com.sybelio.jzt.bean.ParentUserInfoFunctionItem;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The me tab's function list reminders: a number or text is shown as it is; a one-time reminder
 * shows a dot until UserFragment records the item as opened under "common_type_center"; a
 * "forever" reminder keeps its dot.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class FunctionReminderTest {

    private ParentFunctionAdapter adapter;
    private ListView parent;

    @Before
    public void setUp() {
        ShellTesting.startApp();
        parent = new ListView(RuntimeEnvironment.getApplication());
        adapter = new ParentFunctionAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(
                item("我的订单", "7", null, null, false),
                item("家长学堂", null, "新课上线", null, false),
                item("孩子录音", null, null, "rec-1", false),
                item("系统消息", null, null, "sys-1", true)));
    }

    private static ParentUserInfoFunctionItem item(String title, String number, String text, String remindId, boolean forever) {
        ParentUserInfoFunctionItem item = new ParentUserInfoFunctionItem();
        item.setFunction_title(title);
        item.setFunction_reminding_number(number);
        item.setFunction_reminding_text(text);
        item.setFunction_reminding_id(remindId);
        item.setFunction_reminding_forever(forever);
        return item;
    }

    private String reminder(int position) {
        View row = adapter.getView(position, null, parent);
        TextView remind = (TextView) row.findViewById(R.id.parent_function_remind);
        if (remind.getVisibility() == View.VISIBLE) {
            return remind.getText().toString();
        }
        return row.findViewById(R.id.parent_function_dot).getVisibility() == View.VISIBLE ? "dot" : "";
    }

    @Test
    public void oneTimeDotGoesOnceOpenedOthersStay() {
        assertEquals("7", reminder(0));
        assertEquals("新课上线", reminder(1));
        assertEquals("dot", reminder(2));
        assertEquals("dot", reminder(3));

        // what UserFragment.handleFunctionClick stores for an opened one-time reminder
        LocalStorage.save("common_type_center", "{\"rec-1\":\"rec-1\"}");
        LocalStorage.save("common_type_center", "{\"sys-1\":\"sys-1\"}");

        assertEquals("", reminder(2));
        assertEquals("dot", reminder(3));
    }
}
