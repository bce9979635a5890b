/*
 * Signs in a parent with two children and opens the me tab from the bottom bar, then checks what
 * the server's detail fills in and which screen each row or head-block item starts. openMeTab
 * clicks the tab item and idles the looper so the tab switch runs. It then returns the shown
 * UserFragment's view. Both tests wait for the list's eight rows before touching them, because the
 * list fills only after the server replies.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.settings.ParentSettingActivity;
import com.sybelio.jzt.activity.settings.ResetChildPwdActivity;
import com.sybelio.jzt.activity.settings.SettingChildActivity;
import com.sybelio.jzt.activity.settings.SettingWebViewActivity;
import com.sybelio.jzt.activity.user.ParentSystemNotifyActivity;
import com.sybelio.jzt.fragment.UserFragment;
import com.sybelio.jzt.recite.activity.ParentReciteLocalVoiceListActivity;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The me tab (UserFragment) opened from the bottom bar: the parent's detail for the selected
 * child (UserFragment.fetchUserInfo), the child's functions in the head block, the child
 * selector, and the server-driven function list that ends with the settings row; each row opens
 * its screen.
 */
@RunWith(AppTestRunner.class)
public class MeTabDetailTest {

    @Before
    public void setUp() throws Exception {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ShellTesting.addChild("3001", "4002", "小红");
        ShellTesting.keepAccount();
    }

    @After
    public void tearDown() {
        ShellTesting.closeAll();
    }

    private static View openMeTab(MainActivity main) {
        main.findViewById(R.id.mti_user_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = ShellTesting.shownTab(main);
        assertTrue("me tab not shown: " + tab, tab instanceof UserFragment);
        return tab.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsChildFunctionsSelectorAndList() throws Exception {
        final MainActivity main = ShellTesting.openMain(null);
        final View tab = openMeTab(main);
        final ListView functions = (ListView) tab.findViewById(R.id.user_listview);
        // the server's detail: the child with its call name, and seven functions before settings
        ShellTesting.await(main, () -> "小明妈妈".equals(text(tab, R.id.user_name)) && functions.getAdapter().getCount() == 8);
        GridView childFunctions = ShellTesting.find(tab.findViewById(R.id.parent_user_head_child_detail_view), GridView.class);
        assertNotNull(childFunctions);
        assertEquals(2, childFunctions.getAdapter().getCount());
        // Row 7, the last of the eight, must be the settings row.
        assertEquals("设置", text(functions.getAdapter().getView(7, null, functions), R.id.parent_function_title));

        // the selector holds both children; choosing the second makes it the selected child
        RecyclerView selector = (RecyclerView) tab.findViewById(R.id.parent_user_select_tab);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.parent_user_select_child_view).getVisibility());
        assertEquals(2, selector.getAdapter().getItemCount());
        // The recycler must be laid out first, otherwise findViewHolderForAdapterPosition has no
        // holder to return for position 1.
        ShellTesting.layout(main);
        selector.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4002", UserInfoManager.getInstance().getSelectedStudentId());
        // Only the start of the name is checked, because the shown name has text after the child's
        // name, as in the earlier call name.
        assertTrue(text(tab, R.id.user_name).startsWith("小红"));
    }

    @Test
    public void eachFunctionOpensItsScreen() throws Exception {
        final MainActivity main = ShellTesting.openMain(null);
        final View tab = openMeTab(main);
        final ListView functions = (ListView) tab.findViewById(R.id.user_listview);
        ShellTesting.await(main, () -> functions.getAdapter().getCount() == 8);
        // Cleared once; each loop pass then takes the single screen that its own click started.
        ShellTesting.allStarted();

        // One expected screen per row, in list order. Rows 2 and 3 open the same settings web
        // screen and differ only in the function extra, 0 and 2.
        Class<?>[] screens = {ResetChildPwdActivity.class, ParentReciteLocalVoiceListActivity.class,
                SettingWebViewActivity.class, SettingWebViewActivity.class, SettingChildActivity.class,
                ParentSystemNotifyActivity.class, ParentCommonWebViewActivity.class, ParentSettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            functions.performItemClick(null, i, i);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = ShellTesting.nextStarted();
            assertNotNull("row " + i + " opened nothing", started);
            assertEquals("row " + i, screens[i].getName(), started.getComponent().getClassName());
            if (i == 2) assertEquals(0, started.getIntExtra("function", -1));      // my orders
            if (i == 3) assertEquals(2, started.getIntExtra("function", -1));      // questions
            // The school row opens a web page, which is recognised by its load_url path.
            if (i == 6) assertEquals("/view/mobile/parent/school/index.vpage", started.getStringExtra("load_url"));
        }

        // the child's report in the head block opens its page
        final View head = tab.findViewById(R.id.parent_user_head_child_detail_view);
        // Polls until the head block's grid exists, has an adapter and holds at least one item,
        // because it can be filled after the list rows.
        ShellTesting.await(main, () -> {
            GridView grid = ShellTesting.find(head, GridView.class);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        });
        GridView childFunctions = ShellTesting.find(head, GridView.class);
        // Position 0 is expected to be the child's report entry.
        childFunctions.performItemClick(null, 0, 0);
        Intent report = ShellTesting.nextStarted();
        assertNotNull(report);
        assertEquals(ParentCommonWebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("/view/mobile/parent/report/index.vpage", report.getStringExtra("load_url"));
    }
}
