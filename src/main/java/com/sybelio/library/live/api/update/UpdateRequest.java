package com.sybelio.library.live.api.update;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.SignUtils;
import com.sybelio.library.live.net.RequestHelper;
import com.sybelio.library.live.net.http.HttpCallback;
import com.sybelio.network.callback.NetworkCallback;
import com.sybelio.network.callback.NetworkResponse;
import com.sybelio.network.callback.NetworkResult;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The live SDK's update service (the path under the live base URL): the query answers an
 * UpdateResponse to onUpdateQueried, a click report its result to onNetworkResult. Signed like
 * the room's other requests.
 */
public class UpdateRequest {
    private final String path;
    private final NetworkCallback callback;

    public UpdateRequest(String path, NetworkCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    public void request(QueryRequest query) {
        post(query.params(), true);
    }

    public void request(ClickRequest click) {
        post(click.params(), false);
    }

    private void post(Map<String, String> params, final boolean query) {
        params.put("course_type", "" + LiveSdk.liveSettings.courseType);
        params.put("app_id", LiveSdk.urlConfig.appId);
        params.put("timestamp", "" + System.currentTimeMillis());
        params.put("sign", SignUtils.signParams(params, LiveSdk.urlConfig.signKey));
        RequestHelper.postFormWithCallback(LiveSdk.urlConfig.baseUrl + path, new HashMap<String, Object>(params),
                new HttpCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (callback == null) return;
                        if (query) {
                            UpdateResponse.UpdateInfo info = JsonUtils.getGson().fromJson(result.optString("data"),
                                    UpdateResponse.UpdateInfo.class);
                            callback.onUpdateQueried(new NetworkResponse(new UpdateResponse(info)));
                        } else {
                            callback.onNetworkResult(new NetworkResult(true, 0, ""));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) callback.onNetworkResult(new NetworkResult(false, -1, String.valueOf(e.getMessage())));
                    }
                });
    }
}
