/*
 * Requests the ads of one ad slot and hands the result to an AdLoadCallback. loadAdInfo sends an
 * AdSlotRequest through RequestManager, and the slot id, the current user's sid and the refresh
 * flag become its parameters. The reply body is parsed whole into an AdListResponse, whose data
 * goes to the callback's onSuccess. A failure passes its code and message to onError.
 */
package com.sybelio.jzt.view.manager;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ParentAdListData;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * Loads the ads of one ad slot (the home banner, the study-progress ad).
 */
public class ParentAdLoader {

    public interface AdLoadCallback {
        void onSuccess(ParentAdListData data);

        void onError(int errorType, String errorMsg);
    }

    /**
     * @param refresh true asks the server for the slot again instead of a copy it may keep
     */
    public void loadAdInfo(String slotId, final AdLoadCallback callback, boolean refresh) {
        RequestManager.request(new AdSlotRequest(slotId, refresh), new ResponseCallback<AdListResponse>() {
            @Override
            public void onSuccess(AdListResponse response) {
                // A null callback is allowed, and the result is then dropped.
                if (callback != null) {
                    callback.onSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (callback != null) {
                    callback.onError(errorCode, message);
                }
            }
        });
    }

    /** The slot and the selected child. */
    public static class AdSlotRequest implements NetworkRequest {
        private final String slotId;
        private final boolean refresh;

        public AdSlotRequest(String slotId, boolean refresh) {
            this.slotId = slotId;
            this.refresh = refresh;
        }

        @Override
        public ParamMap buildParameter() {
            ParamMap params = new ParamMap();
            params.put("slot_id", new ParamMap.ParamValue(slotId, true));
            // The sid is read from UserInfoManager each time buildParameter runs, so the request
            // object does not store it.
            params.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), true));
            // refresh is sent as the string "true" or "false".
            params.put("refresh", new ParamMap.ParamValue(String.valueOf(refresh), true));
            return params;
        }
    }

    /** The whole body maps onto one ParentAdListData. */
    public static class AdListResponse extends BaseApiResponse {
        private ParentAdListData data;

        public static AdListResponse parseRawData(String rawData) {
            // Null or empty raw data yields no response object at all.
            if (!StringUtils.isNotEmpty(rawData)) {
                return null;
            }
            AdListResponse response = new AdListResponse();
            try {
                response.data = JsonUtils.getGson().fromJson(rawData, ParentAdListData.class);
                response.setErrorCode(0);
            } catch (Exception e) {
                // Unparseable JSON still yields a response, with its data left null and error code
                // 2002 in place of 0.
                response.setErrorCode(2002);
            }
            return response;
        }

        public ParentAdListData getData() {
            return data;
        }
    }
}
