package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.GuideActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.welcome.VideoGuideActivity;
import com.sybelio.jzt.activity.settings.SettingWebViewActivity;
import com.sybelio.jzt.activity.studyself.ParentStudySelfAppActivity;
import com.sybelio.jzt.activity.user.ParentSystemNotifyActivity;
import com.sybelio.jzt.adapter.SystemNotifyAdapter;
import com.sybelio.jzt.kotlin.activity.HtmlTestActivity;
import com.sybelio.jzt.remind.ParentRemindRepeatActivity;
import com.sybelio.jzt.remind.ParentRemindRepeatAdapter;
import com.sybelio.jzt.remind.RemindManager;
import com.sybelio.jzt.remind.SettingRemindListsActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Notices page by page, all study apps, the reminder's repeat days and the HTML test page. */
@RunWith(AppTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() throws Exception {
        AccountTesting.reset();
    }

    @Test
    public void noticesArriveByPagesAndAnOrderNoticeOpensTheOrders() throws Exception {
        Map<String, Object> user = AccountTesting.signIn(PHONE, "30001");
        List<Object> notices = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", "n" + i);
            n.put("title", "通知" + i);
            n.put("action", i == 0 ? "ORDER_VIEW" : "");
            notices.add(n);
        }
        user.put("notices", notices);

        ParentSystemNotifyActivity screen = AccountTesting.open(AccountTesting.intent(ParentSystemNotifyActivity.class));
        ListView list = listIn(screen.findViewById(R.id.baby_fragment_pull_to_refresh_layout));
        AccountTesting.await(() -> items(screen) == 10);
        screen.loadData(ParentSystemNotifyActivity.MODE_LOAD_MORE, 0);
        AccountTesting.await(() -> items(screen) == 12);

        list.performItemClick(null, 0, 0);
        Intent orders = AccountTesting.nextStarted();
        assertEquals(SettingWebViewActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("function", -1));
    }

    private static int items(ParentSystemNotifyActivity screen) {
        ListAdapter adapter = listIn(screen.findViewById(R.id.baby_fragment_pull_to_refresh_layout)).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return ((SystemNotifyAdapter) adapter).getItems().size();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void allStudyAppsAreListed() throws Exception {
        AccountTesting.signIn(PHONE, "30001");
        ParentStudySelfAppActivity apps = AccountTesting.open(AccountTesting.intent(ParentStudySelfAppActivity.class));
        RecyclerView list = (RecyclerView) apps.findViewById(R.id.recy_study_res);
        AccountTesting.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void repeatDaysArePickedAndKept() throws Exception {
        SettingRemindListsActivity remind = AccountTesting.open(AccountTesting.intent(SettingRemindListsActivity.class));
        AccountTesting.click(remind, R.id.parent_remind_repeat_layout);
        Intent pick = AccountTesting.nextStarted();
        ParentRemindRepeatActivity repeat = AccountTesting.open(pick);
        ParentRemindRepeatAdapter days = (ParentRemindRepeatAdapter) ((RecyclerView) repeat.findViewById(R.id.rcy_remind_repeat)).getAdapter();
        days.getCheckedStates()[0] = true;
        days.getCheckedStates()[2] = true;
        repeat.onBackPressed();
        shadowOf(remind).receiveResult(pick, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());

        assertEquals(5, new RemindManager(remind).getRepeatDays());
        assertEquals("周一 周三", ((TextView) remind.findViewById(R.id.parent_remind_repeat_value)).getText().toString());
    }

    @Test
    public void videoIntroGoesOnToTheGuide() throws Exception {
        VideoGuideActivity video = AccountTesting.open(AccountTesting.intent(VideoGuideActivity.class));
        AccountTesting.click(video, R.id.parent_main_next_btn);
        assertEquals(GuideActivity.class.getName(), AccountTesting.nextStarted().getComponent().getClassName());
    }

    @Test
    public void htmlTestPageOpensTheTypedAddress() throws Exception {
        HtmlTestActivity test = AccountTesting.open(AccountTesting.intent(HtmlTestActivity.class));
        AccountTesting.type(test, R.id.et_html_url, " https://example.test/page ");
        AccountTesting.click(test, R.id.btn_go);
        Intent web = AccountTesting.nextStarted();
        assertEquals(ParentCommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.test/page", web.getStringExtra("load_url"));
    }
}
