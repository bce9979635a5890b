/*
 * Opens the personal centre for a signed-in parent with child 30001 selected and checks its header
 * row and the settings row. Header text is read from a view built from the list's adapter, and the
 * last row is clicked to open settings.
 */
package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.settings.ParentSettingActivity;
import com.sybelio.jzt.activity.user.ParentCenterInfoActivity;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The personal centre: the parent's masked phone and the settings row. */
@RunWith(AppTestRunner.class)
public class PersonalCentreTest {

    @Before
    public void setUp() throws Exception {
        AccountTesting.reset();
        AccountTesting.signIn(PHONE, "30001");
    }

    @Test
    public void showsTheParentAndOpensSettings() throws Exception {
        ParentCenterInfoActivity centre = AccountTesting.open(AccountTesting.intent(ParentCenterInfoActivity.class));
        ListView functions = (ListView) centre.findViewById(R.id.user_listview);
        // Rows fill in only after the server answers, and at least three are needed before the
        // header and the last row can be used.
        AccountTesting.await(() -> functions.getAdapter() != null && functions.getAdapter().getCount() >= 3);
        // the selected child's name over the parent's masked phone
        View header = functions.getAdapter().getView(0, null, functions);
        // The masked number keeps the first three and last four digits and stars the middle four,
        // so PHONE must start with 138 and end with 0001.
        AccountTesting.await(() -> "138****0001".equals(text(header, R.id.user_number)));
        // startsWith allows more text after the child's name, and the actual text is given as the
        // failure message.
        assertTrue(text(header, R.id.user_name), text(header, R.id.user_name).startsWith("王小明"));
        // Settings is the list's last row, so its index is one less than the count.
        int settings = functions.getAdapter().getCount() - 1;
        functions.performItemClick(null, settings, settings);
        assertEquals(ParentSettingActivity.class.getName(), AccountTesting.nextStarted().getComponent().getClassName());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
