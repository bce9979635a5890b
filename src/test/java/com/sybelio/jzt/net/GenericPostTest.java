/*
 * Drives RequestManager.request2 twice against the stub server through one shared callback that
 * stores the flag, body and error code in the answer field, so each await polls that field until
 * it is non-null. The first call carries the session that signIn saved and expects the user's
 * JSON. The second runs after the saved session key is replaced, and expects failure with code
 * 900.
 */
package com.sybelio.jzt.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybelio.app.request.RequestManager;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;

/** The signed generic POST (app.request.RequestManager.request2, used by the live-URL and add-child helpers). */
@RunWith(AppTestRunner.class)
public class GenericPostTest {

    private Object[] answer;

    private final RequestManager.ResultCallback callback = new RequestManager.ResultCallback() {
        @Override
        public void onResult(boolean flag, String data, int errCode) {
            // Written by whichever thread delivers the result; the awaits below only read it.
            answer = new Object[]{flag, data, errCode};
        }
    };

    @Test
    public void answersTheBodyOnSuccessAndTheServersCodeOnError() throws Exception {
        NetTesting.startApp();
        NetTesting.signIn("3005", "sess-e", "4005", "小亮");

        RequestManager.getInstance().request2("/v1/parent/getUserInfo.vpage", new HashMap<String, String>(), callback);
        NetTesting.await(() -> answer != null);
        assertTrue((Boolean) answer[0]);
        assertEquals(3005L, new JSONObject((String) answer[1]).getLong("user_id"));

        // Cleared so the second await does not return at once on the first answer.
        answer = null;
        // Same mobile and user id, but a session key that differs from the one the stub server
        // stores for user 3005, so the signed request no longer matches.
        LogoutHelper.setSkinConfig("13800000000", "", "3005", "stale");
        RequestManager.getInstance().request2("/v1/parent/getUserInfo.vpage", new HashMap<String, String>(), callback);
        NetTesting.await(() -> answer != null);
        assertEquals(false, answer[0]);
        assertEquals(900, answer[2]);
    }
}
