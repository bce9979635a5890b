package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The me tab's function list reminders as the server sends them: a number or text is shown as
 * it is; a one-time reminder shows a dot until its row is opened (UserFragment records it under
 * "common_type_center"); a "forever" reminder keeps its dot.
 */
@RunWith(AppTestRunner.class)
public class FunctionReminderTest {

    @Before
    public void setUp() throws Exception {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ShellTesting.keepAccount();
    }

    @After
    public void tearDown() {
        ShellTesting.closeAll();
    }

    private static String reminder(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        TextView remind = (TextView) row.findViewById(R.id.parent_function_remind);
        if (remind.getVisibility() == View.VISIBLE) {
            return remind.getText().toString();
        }
        return row.findViewById(R.id.parent_function_dot).getVisibility() == View.VISIBLE ? "dot" : "";
    }

    @Test
    public void oneTimeDotGoesOnceOpenedOthersStay() throws Exception {
        MainActivity main = ShellTesting.openMain(null);
        main.findViewById(R.id.mti_user_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) ShellTesting.shownTab(main).getView().findViewById(R.id.user_listview);
        ShellTesting.await(main, () -> list.getAdapter().getCount() == 8);
        // rows: reset password, child recordings (once), orders (7), questions, child app, system messages (forever), school (text)
        assertEquals("", reminder(list, 0));
        assertEquals("dot", reminder(list, 1));
        assertEquals("7", reminder(list, 2));
        assertEquals("dot", reminder(list, 5));
        assertEquals("新课上线", reminder(list, 6));

        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", reminder(list, 1));
        assertEquals("dot", reminder(list, 5));
    }
}
