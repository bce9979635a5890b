/*
 * Exercises the notice list's paging, its order notice, the newest-time record kept for the red
 * dot, the study apps list opened from a home entry, and the video intro's next step. Notice tests
 * seed the signed-in user's row in StubServer, then count items through items(), which finds the
 * screen's ListView with listIn and unwraps the footer adapter. The first page holds ten notices,
 * and the footer, the adapter's last position, asks for the next page or stays hidden when the
 * first page is short.
 */
package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.GuideActivity;
import com.sybelio.jzt.activity.welcome.VideoGuideActivity;
import com.sybelio.jzt.activity.settings.SettingWebViewActivity;
import com.sybelio.jzt.activity.studyself.ParentStudySelfAppActivity;
import com.sybelio.jzt.activity.user.ParentSystemNotifyActivity;
import com.sybelio.jzt.adapter.SystemNotifyAdapter;
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Notices page by page, all study apps, the video intro. */
@RunWith(AppTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() throws Exception {
        AccountTesting.reset();
    }

    @Test
    public void noticesArriveByPagesAndAnOrderNoticeOpensTheOrders() throws Exception {
        // signIn returns the user's row in the store, so adding to this map changes what the
        // server returns as notices.
        Map<String, Object> user = AccountTesting.signIn(PHONE, "30001");
        List<Object> notices = new ArrayList<>();
        // Twelve notices give a full first page of ten and a second page of two; only notice 0
        // carries the ORDER_VIEW action.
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
        // Only ten arrive at first, which shows the server answers by pages.
        AccountTesting.await(() -> items(screen) == 10);
        // the list's footer loads the next page
        ListAdapter withFooter = list.getAdapter();
        // The adapter includes the footer as its last position, so clicking that view is what
        // loads the second page.
        withFooter.getView(withFooter.getCount() - 1, null, list).performClick();
        AccountTesting.await(() -> items(screen) == 12);

        // Position 0 is notice n0, whose ORDER_VIEW action opens the settings web page with
        // function 0.
        list.performItemClick(null, 0, 0);
        Intent orders = AccountTesting.nextStarted();
        assertEquals(SettingWebViewActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("function", -1));
    }

    /** The server's notices come with their times; the newest is kept for the red dot's next request. */
    @Test
    public void seedNoticesKeepTheNewestTime() throws Exception {
        // No notices are seeded here, so the signed-in user keeps the three notices the server
        // starts with.
        AccountTesting.signIn(PHONE, "30001");
        ParentSystemNotifyActivity screen = AccountTesting.open(AccountTesting.intent(ParentSystemNotifyActivity.class));
        AccountTesting.await(() -> items(screen) == 3);
        // After loading, the newest notice time is stored under this preferences key, where the
        // red dot's request reads it.
        assertEquals(1796263200000L, PreferenceUtils.getLong("shared_preferences_set", "shared_preferences_system_red_hot_time", 0L));
    }

    /** A first page of fewer than ten notices is all there is: no footer offers more. */
    @Test
    public void aShortFirstPageOffersNoMore() throws Exception {
        AccountTesting.signIn(PHONE, "30001");
        ParentSystemNotifyActivity screen = AccountTesting.open(AccountTesting.intent(ParentSystemNotifyActivity.class));
        AccountTesting.await(() -> items(screen) == 3);
        ListView list = listIn(screen.findViewById(R.id.baby_fragment_pull_to_refresh_layout));
        ListAdapter withFooter = list.getAdapter();
        // Three notices are below the page size of ten, so the footer view is returned but kept
        // GONE.
        assertEquals(View.GONE, withFooter.getView(withFooter.getCount() - 1, null, list).getVisibility());
    }

    /**
     * Counts only notices: the list's adapter may be the header and footer wrapper, whose count
     * would include the footer.
     */
    private static int items(ParentSystemNotifyActivity screen) {
        ListAdapter adapter = listIn(screen.findViewById(R.id.baby_fragment_pull_to_refresh_layout)).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return ((SystemNotifyAdapter) adapter).getItems().size();
    }

    /**
     * Searches depth first in child order and returns the first ListView found, or null when the
     * tree holds none.
     */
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
        // the home tab's study entry of the server's function list
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A NATIVE entry with the STUDY_RESOURCE key must open the study apps screen directly,
        // with no web page in between.
        ParentNavigator.openStudyEntry(home, new Gson().fromJson(
                "{\"function_type\":\"NATIVE\",\"function_key\":\"STUDY_RESOURCE\"}", ParentMyStudyEntryInfo.class));
        ParentStudySelfAppActivity apps = AccountTesting.open(AccountTesting.nextStarted());
        RecyclerView list = (RecyclerView) apps.findViewById(R.id.recy_study_res);
        // The adapter is set once the server answers, and both study apps on the server must be
        // listed.
        AccountTesting.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void videoIntroGoesOnToTheGuide() throws Exception {
        // No sign-in is needed, since the intro only moves on to the guide.
        VideoGuideActivity video = AccountTesting.open(AccountTesting.intent(VideoGuideActivity.class));
        AccountTesting.click(video, R.id.parent_main_next_btn);
        assertEquals(GuideActivity.class.getName(), AccountTesting.nextStarted().getComponent().getClassName());
    }
}
