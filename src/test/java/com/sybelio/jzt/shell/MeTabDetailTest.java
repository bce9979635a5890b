package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.adapter.ParentFunctionAdapter;
import com.sybelio.jzt.api.ParentUserInfoDetailParameter;
import com.sybelio.jzt.api.ParentUserInfoDetailResponseData;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ParentUserInfoDetail;
import com.sybelio.jzt.bean.ParentUserInfoFunctionItem;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.view.user.ParentUserHeadChildDetailView;
import com.sybelio.network.api.BaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The me tab's detail (ParentUserInfoDetailParameter for the selected child, as
 * UserFragment.fetchUserInfo sends it): the signed-in parent with their child, the child's
 * functions in the head block (ParentUserHeadChildDetailView) and the server-driven function list
 * (ParentFunctionAdapter) that the tab ends with its own settings row.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class MeTabDetailTest {

    @Before
    public void setUp() {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
    }

    @Test
    public void detailBindsChildBlockAndFunctionList() throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<>();
        String sid = UserInfoManager.getInstance().getSelectedStudentId();
        assertEquals("4001", sid);
        RequestManager.sendRequest(new ParentUserInfoDetailParameter(sid), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                answer.set(((ParentUserInfoDetailResponseData) response).getData());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                answer.set(errorCode);
            }
        });
        ShellTesting.await(() -> answer.get() != null);
        assertTrue("detail failed: " + answer.get(), answer.get() instanceof ParentUserInfoDetail);
        ParentUserInfoDetail detail = (ParentUserInfoDetail) answer.get();

        assertEquals(3001L, detail.getUser_info().getUser_id());
        assertEquals(1, detail.getUser_info().getStudents().size());
        assertEquals("小明", detail.getUser_info().getStudents().get(0).getReal_name());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ParentUserHeadChildDetailView head = new ParentUserHeadChildDetailView(activity);
        head.bindDetail(activity, detail);
        assertEquals(2, head.getChildAdapter().getCount());
        FrameLayout parent = new FrameLayout(activity);
        assertEquals("学习报告", ((TextView) head.getChildAdapter().getView(0, null, parent)).getText().toString());

        // the tab's list: the operative functions, then its settings row
        List<ParentUserInfoFunctionItem> items = new ArrayList<>(detail.getOperative_function_list());
        ParentUserInfoFunctionItem setting = new ParentUserInfoFunctionItem();
        setting.setFunction_type("SETTING");
        setting.setFunction_title(activity.getString(R.string.user_set));
        items.add(setting);
        ParentFunctionAdapter adapter = new ParentFunctionAdapter(activity);
        adapter.setData(items);
        assertEquals(8, adapter.getCount());
        assertEquals("RESET_CHILD_PASSWORD", ((ParentUserInfoFunctionItem) adapter.getItem(0)).getFunction_type());
        assertEquals("/view/mobile/parent/school/index.vpage", ((ParentUserInfoFunctionItem) adapter.getItem(6)).getFunction_url());
        assertEquals("SETTING", ((ParentUserInfoFunctionItem) adapter.getItem(7)).getFunction_type());
        adapter.getView(7, null, parent);
    }
}
