/*
 * Wraps RequestManager.request for share data. The caller's request goes out with a
 * ShareInfoResponse callback; on success only the response's ShareInfo reaches the listener, and a
 * failure passes the error code and message through unchanged.
 */
package com.sybelio.jzt.manager;

import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.ShareInfoResponse;
import com.sybelio.jzt.bean.ShareInfo;
import com.sybelio.network.api.NetworkRequest;

/** Asks the server what to share (title, text, link) for a page and hands it to the listener. */
public class ShareInfoManager {

    public interface OnShareInfoListener {
        void onShareInfoLoaded(ShareInfo shareInfo);

        void onShareInfoFailed(int errorCode, String message);
    }

    public static void requestShareInfo(NetworkRequest params, final OnShareInfoListener listener) {
        RequestManager.request(params, new ResponseCallback<ShareInfoResponse>() {
            @Override
            public void onSuccess(ShareInfoResponse response) {
                listener.onShareInfoLoaded(response.getShareInfo());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                listener.onShareInfoFailed(errorCode, message);
            }
        });
    }
}
