package com.sybelio.jzt.manager;

import com.sybelio.app.request.RequestManager;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the server whether it has a notice for the app (maintenance, a forced update): the
 * listener hears whether there is one, its message and its link (either may be empty). No answer
 * means no notice.
 */
public class ServerNoticeManager {
    private static final String NOTICE_PATH = "/v1/parent/server/notice.vpage";
    private static final ServerNoticeManager INSTANCE = new ServerNoticeManager();

    public static ServerNoticeManager getInstance() {
        return INSTANCE;
    }

    public void check(final ServerNoticeListener listener) {
        RequestManager.getInstance().request2(NOTICE_PATH, new HashMap<String, String>(), new RequestManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String data, int errCode) {
                if (!success) {
                    return;
                }
                try {
                    JSONObject notice = new JSONObject(data);
                    listener.onResult(notice.optBoolean("is_update"), notice.optString("message"), notice.optString("url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface ServerNoticeListener {
        void onResult(boolean isUpdate, String message, String url);
    }
}
