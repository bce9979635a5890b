/*
 * Requests share info through RequestManager and forwards the result to a ShareCallback; it also
 * opens the reminder settings screen. The two share methods use identical response handlers: one
 * runs any request the caller builds, the other builds a ShareByIdsRequest from a video id and a
 * homework id.
 */
package com.sybelio.jzt.helper;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.ShareByIdsRequest;
import com.sybelio.jzt.api.ShareInfoResponse;
import com.sybelio.jzt.bean.ShareInfo;
import com.sybelio.jzt.remind.SettingRemindListsActivity;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.NetworkRequest;

public class ShareManager {

    public interface ShareCallback {
        void onShareInfo(ShareInfo shareInfo);

        void onShareError(int error, String message);
    }

    /**
     * The request is sent as given. A success whose response is not a ShareInfoResponse reaches
     * neither onShareInfo nor onShareError.
     */
    public static void shareWithCallback(NetworkRequest request, final ShareCallback callback) {
        RequestManager.execute(request, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response instanceof ShareInfoResponse) {
                    ShareInfo shareInfo = ((ShareInfoResponse) response).getShareInfo();
                    if (callback != null) {
                        callback.onShareInfo(shareInfo);
                    }
                }
            }

            @Override
            public void onFailure(int error, String message) {
                if (callback != null) {
                    callback.onShareError(error, message);
                }
            }
        });
    }

    /**
     * Both ids are passed to the request unchanged. The success and failure handling matches
     * shareWithCallback.
     */
    public static void shareByIds(String videoId, String homeworkId, final ShareCallback callback) {
        ShareByIdsRequest request = new ShareByIdsRequest(videoId, homeworkId);
        RequestManager.execute(request, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response instanceof ShareInfoResponse) {
                    ShareInfo shareInfo = ((ShareInfoResponse) response).getShareInfo();
                    if (callback != null) {
                        callback.onShareInfo(shareInfo);
                    }
                }
            }

            @Override
            public void onFailure(int error, String message) {
                if (callback != null) {
                    callback.onShareError(error, message);
                }
            }
        });
    }

    /**
     * Opens the reminder settings; type says which reminder (3: the study timer).
     */
    public static void openRemindSettingsActivity(Activity activity, int type) {
        // The activity must be non-null. The type travels as the int extra "parent_remind_type".
        Intent intent = new Intent(activity, SettingRemindListsActivity.class);
        intent.putExtra("parent_remind_type", type);
        activity.startActivity(intent);
    }
}
