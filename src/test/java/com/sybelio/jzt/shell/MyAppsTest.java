package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.adapter.StudySelfAdapter;
import com.sybelio.jzt.api.CacheSupportApiListener;
import com.sybelio.jzt.api.MyAppRequest;
import com.sybelio.jzt.api.MyAppResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.bean.ParentMySelectedInfo;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The study-progress tab's "my apps" (MyAppRequest with the cache listener, as
 * StudyProgressFragment.loadMyApps sends it), drawn by StudySelfAdapter: name, label and the
 * renew tag. When the server fails later, the apps of the last answer come back from the cache.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class MyAppsTest {

    private final StubServer server = StubServer.get();

    @Before
    public void setUp() {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
    }

    @After
    public void tearDown() {
        server.store.table("shell_settings").remove("my_app_down");
    }

    /** [fresh or cached response, error code] */
    private Object[] load() throws Exception {
        final AtomicReference<Object[]> answer = new AtomicReference<>();
        String key = StringUtils.buildCacheKey("/v2/parent/study/my_app.vpage" + UserInfoManager.getInstance().getSessionId());
        RequestManager.request(new MyAppRequest(), new CacheSupportApiListener<MyAppResponse>(key, MyAppResponse.class) {
            @Override
            public void onCacheResult(MyAppResponse result, int errorCode, String errorMessage) {
                answer.set(new Object[]{result, errorCode});
            }

            @Override
            public void onSuccess(MyAppResponse result) {
                answer.set(new Object[]{result, 0});
            }
        });
        ShellTesting.await(() -> answer.get() != null);
        return answer.get();
    }

    private void assertRows(ParentMySelectedInfo apps) {
        assertEquals("我的应用", apps.getTitle());
        StudySelfAdapter adapter = new StudySelfAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(apps.getEntry_list());
        assertEquals(2, adapter.getCount());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View first = adapter.getView(0, null, parent);
        assertEquals("课本点读", text(first, R.id.parent_study_self_item_name));
        assertEquals("同步", text(first, R.id.parent_study_self_item_label));
        assertEquals("立即续费", text(first, R.id.parent_study_self_item_tag));
        View second = adapter.getView(1, null, parent);
        assertEquals("英语配音", text(second, R.id.parent_study_self_item_name));
        assertEquals("查看", text(second, R.id.parent_study_self_item_tag));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void appsFromServerThenFromCacheWhenServerFails() throws Exception {
        Object[] fresh = load();
        assertEquals(0, fresh[1]);
        assertRows(((MyAppResponse) fresh[0]).getData().getMy_app());

        server.store.table("shell_settings").put("my_app_down", true);
        Object[] cached = load();
        assertEquals(5001, cached[1]);
        assertNotNull("cached apps", cached[0]);
        assertRows(((MyAppResponse) cached[0]).getData().getMy_app());
    }
}
