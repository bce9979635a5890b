package com.sybelio.jzt.activity.user.addchild;

import android.content.Context;

import com.sybelio.app.request.RequestManager;

import java.util.HashMap;

/**
 * Asks the server whether a child already stands under the logged-in parent's phone number
 * (show_exist_student, with that child's id, name and image) and keeps the answer's flags for the
 * add-child screens.
 */
public class AddChildManager {
    private static final String CHILD_INFO_PATH = "/v2/parent/validate_mobile_channel_c_student.vpage";
    private static final AddChildManager INSTANCE = new AddChildManager();

    private boolean showExistStudent;
    private boolean channelCInputPhone;

    public static AddChildManager getInstance() {
        return INSTANCE;
    }

    /** Calls back with the answer's JSON on success, or with the server's message on failure. */
    public void requestChildInfo(Context context, final AddChildCallback callback) {
        RequestManager.getInstance().request2(CHILD_INFO_PATH, new HashMap<String, String>(),
                new RequestManager.ResultCallback() {
                    @Override
                    public void onResult(boolean success, String data, int errCode) {
                        callback.onResult(success, success ? data : "", success ? "" : data);
                    }
                });
    }

    public void setShowExistStudent(boolean showExistStudent) {
        this.showExistStudent = showExistStudent;
    }

    /** Whether the last answer found an existing child. */
    public boolean getHasChild() {
        return showExistStudent;
    }

    public void setChannelCInputPhone(boolean channelCInputPhone) {
        this.channelCInputPhone = channelCInputPhone;
    }

    public interface AddChildCallback {
        void onResult(boolean success, String result, String errorMessage);
    }
}
