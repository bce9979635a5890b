package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ParentTabInfoList;
import com.sybelio.jzt.parenttab.ParentTabInfoRequest;
import com.sybelio.jzt.parenttab.ParentTabInfoResponse;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The main screen's bottom tabs come from the server (ParentTabInfoRequest, sent the way
 * ParentTabManager.requestTabInfo sends it): five tabs in order, each with the red dots and
 * numbers of the news since the last request, the newest bubble of a tab, the tab to open and
 * the request interval. News older than last_request_time no longer count.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class TabListTest {

    private final StubServer server = StubServer.get();

    @Before
    public void setUp() {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        server.store.table("shell_tab_news").clear();
    }

    private void news(String id, String tab, String kind, long time, String bubble) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("tab_show_id", tab);
        n.put("kind", kind);
        n.put("time", time);
        if (bubble != null) {
            n.put("bubble", bubble);
            n.put("bubble_url", "/view/mobile/parent/live/new.vpage");
            n.put("bubble_type", "text");
        }
        server.store.table("shell_tab_news").put(id, n);
    }

    private ParentTabInfoList fetch(long since) throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<>();
        RequestManager.sendRequest(new ParentTabInfoRequest(since, ""), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                answer.set(((ParentTabInfoResponse) response).getTabInfoList());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                answer.set(errorCode);
            }
        });
        ShellTesting.await(() -> answer.get() != null);
        assertTrue("tab list failed: " + answer.get(), answer.get() instanceof ParentTabInfoList);
        return (ParentTabInfoList) answer.get();
    }

    @Test
    public void fiveTabsWithDotsNumbersAndBubble() throws Exception {
        news("n1", "2", "dot", 1000L, null);
        news("n2", "2", "number", 2000L, "老师开讲啦");
        news("n3", "4", "number", 3000L, null);
        news("n4", "4", "number", 4000L, null);
        server.store.table("shell_settings").put("tab_index", 2);

        ParentTabInfoList list = fetch(0L);
        List<ParentTabInfoList.ParentTabInfo> tabs = list.getTab_list();
        assertEquals(5, tabs.size());
        String[] ids = {"1", "2", "3", "4", "5"};
        for (int i = 0; i < 5; i++) {
            assertEquals(ids[i], tabs.get(i).getTab_show_id());
            assertEquals(String.valueOf(i), tabs.get(i).tab_position);
        }
        assertEquals("直播", tabs.get(1).getTab_name());
        assertEquals(1, tabs.get(1).tab_red_dot_count);
        assertEquals(1, tabs.get(1).tab_number_count);
        assertEquals("老师开讲啦", tabs.get(1).getTab_bubble_content());
        assertEquals("/view/mobile/parent/live/new.vpage", tabs.get(1).getTab_bubble_url());
        assertEquals(2, tabs.get(3).tab_number_count);
        assertEquals(0, tabs.get(0).tab_number_count);
        assertEquals(2, list.getTab_index());
        assertEquals(600000L, list.getTime_interval());

        // asked again after the news: nothing new is counted
        ParentTabInfoList later = fetch(5000L);
        for (ParentTabInfoList.ParentTabInfo tab : later.getTab_list()) {
            assertEquals(0, tab.tab_red_dot_count);
            assertEquals(0, tab.tab_number_count);
        }
        server.store.table("shell_settings").remove("tab_index");
    }
}
