/*
 * Wraps two server requests, both keyed by the sid that UserInfoManager holds, and turns each
 * answer into one callback value. The static parseRawData methods parse the raw body straight into
 * the info types. The load methods then pass the info on, or pass null when the request fails or
 * the info is not usable, so a caller branches on null alone.
 */
package com.sybelio.jzt.popup;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.HomeworkPopupInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;

/**
 * Loads the start-up popups from the server: the home popup (a picture with a link) and the
 * homework popup of the selected child. A missing popup comes back as null.
 */
public class PopupDataSource {

    /**
     * The success path and the failure path both end in onLoaded, so a caller gets no separate
     * error signal.
     */
    public interface Callback<T> {
        void onLoaded(T popup);
    }

    /** The home popup: an id (shown once each), a picture and the page it opens. */
    public static class PopupInfo implements Serializable {
        /**
         * The field names match the JSON keys because Gson fills these private fields by name and
         * they carry no SerializedName annotations.
         */
        private String popup_id;
        private String img_url;
        private String link_url;
        private String title;

        public String getPopup_id() {
            return popup_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getTitle() {
            return title;
        }
    }

    public void loadPopup(final Callback<PopupInfo> callback) {
        RequestManager.request(new PopupRequest(), new ResponseCallback<PopupResponse>() {
            @Override
            public void onSuccess(PopupResponse response) {
                PopupInfo info = response.info;
                // A popup whose id is empty or missing is dropped, because PopupManager builds its
                // shown-before preference key from this id.
                callback.onLoaded(info == null || StringUtils.isEmpty(info.getPopup_id()) ? null : info);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onLoaded(null);
            }
        });
    }

    public void loadHomeworkPopup(final Callback<HomeworkPopupInfo> callback) {
        RequestManager.request(new HomeworkPopupRequest(), new ResponseCallback<HomeworkPopupResponse>() {
            @Override
            public void onSuccess(HomeworkPopupResponse response) {
                HomeworkPopupInfo info = response.info;
                // The server's show flag decides: an info with isShow false is handled the same as
                // no popup at all.
                callback.onLoaded(info == null || !info.isShow() ? null : info);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onLoaded(null);
            }
        });
    }

    /** The selected child. */
    public static class PopupRequest implements NetworkRequest {
        @Override
        public ParamMap buildParameter() {
            ParamMap params = new ParamMap();
            // The sid is read when the parameters are built, not when the request object is
            // created.
            params.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), true));
            return params;
        }
    }

    /** The selected child. */
    public static class HomeworkPopupRequest implements NetworkRequest {
        @Override
        public ParamMap buildParameter() {
            ParamMap params = new ParamMap();
            params.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), true));
            return params;
        }
    }

    /** The whole body maps onto one PopupInfo. */
    public static class PopupResponse extends BaseApiResponse {
        /**
         * Package-private so the load callbacks in this class can read it directly. It stays null
         * when parsing fails.
         */
        PopupInfo info;

        public static PopupResponse parseRawData(String rawData) {
            // Null or empty input returns null instead of a response object.
            if (!StringUtils.isNotEmpty(rawData)) {
                return null;
            }
            PopupResponse response = new PopupResponse();
            try {
                // The whole body is parsed as a PopupInfo, not as a wrapper. A Gson exception
                // leaves info null and sets error code 2002, and success sets 0.
                response.info = JsonUtils.getGson().fromJson(rawData, PopupInfo.class);
                response.setErrorCode(0);
            } catch (Exception e) {
                response.setErrorCode(2002);
            }
            return response;
        }
    }

    /** The whole body maps onto one HomeworkPopupInfo. */
    public static class HomeworkPopupResponse extends BaseApiResponse {
        HomeworkPopupInfo info;

        public static HomeworkPopupResponse parseRawData(String rawData) {
            if (!StringUtils.isNotEmpty(rawData)) {
                return null;
            }
            HomeworkPopupResponse response = new HomeworkPopupResponse();
            try {
                // Parses the same way as PopupResponse: the body goes straight into a
                // HomeworkPopupInfo, with 2002 on a Gson exception.
                response.info = JsonUtils.getGson().fromJson(rawData, HomeworkPopupInfo.class);
                response.setErrorCode(0);
            } catch (Exception e) {
                response.setErrorCode(2002);
            }
            return response;
        }
    }
}
