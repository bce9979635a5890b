package com.sybelio.jzt.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

/** Account sync: MainActivity's UserInfoManager.requestMyInfo against the stand-in server. */
@RunWith(AppTestRunner.class)
public class AccountSyncTest {

    private final AtomicReference<Object> answer = new AtomicReference<>();

    private final UserInfoManager.AccountCallback callback = new UserInfoManager.AccountCallback() {
        @Override
        public void onSuccess(MyInfoItem info) {
            answer.set(info);
        }

        @Override
        public void onFailed(int errorCode, String message) {
            answer.set(errorCode);
        }
    };

    @Before
    public void setUp() {
        NetTesting.startApp();
    }

    @Test
    public void syncFetchesAndKeepsTheUserWithItsChild() throws Exception {
        NetTesting.signIn("3001", "sess-a", "4001", "小明");

        UserInfoManager.getInstance().requestMyInfo(null, callback);
        NetTesting.await(() -> answer.get() != null);

        MyInfoItem info = (MyInfoItem) answer.get();
        assertEquals(3001L, info.getUser_id());
        UserInfoManager manager = UserInfoManager.getInstance();
        assertEquals("3001", manager.getUserId());
        assertEquals("4001", manager.getSid());
        assertEquals("小明", manager.getCurrentStudent().getReal_name());
        assertTrue(manager.isLogin());
        // kept across a restart: the splash screen's loadUserInfo reads it back
        manager.loadUserInfo();
        assertEquals(4001L, manager.getMyInfo().getStudents().get(0).getStudent_id());
    }

    @Test
    public void serverErrorReachesTheFailureBranch() throws Exception {
        NetTesting.signIn("3002", "sess-b", "4002", "小红");
        UserInfoManager.getInstance().clearLoginInfo();
        com.sybelio.jzt.account.LogoutHelper.setSkinConfig("13800000000", "", "3002", "expired");

        UserInfoManager.getInstance().requestMyInfo(null, callback);
        NetTesting.await(() -> answer.get() != null);

        assertEquals(900, answer.get());
        assertNull(UserInfoManager.getInstance().getMyInfo());
    }
}
