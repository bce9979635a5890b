package com.sybelio.jzt.account;

import com.sybelio.jzt.api.ParentChildNotifyResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ParentChildNotifyData;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the children with news for the child selector: a child is red while the server's newest
 * notice id for it differs from the one kept under "grow_child_red_id" + id (written when the
 * parent picks that child in the selector).
 */
public class ChildSelectHelper {

    public interface ChildSelectListener {
        /**
         * @param redIds      child id -> newest notice id, for the red children only
         * @param redChildIds the red children's ids
         */
        void setRedData(Map<String, String> redIds, List<String> redChildIds);
    }

    private ChildSelectListener listener;

    /** Keeps the listener and loads the red data for it. */
    public void setListener(ChildSelectListener listener) {
        this.listener = listener;
        loadRedData(listener);
    }

    public void loadRedData(final ChildSelectListener target) {
        RequestManager.request(new ChildNotifyRequest(), new ResponseCallback<ParentChildNotifyResponse>() {
            @Override
            public void onSuccess(ParentChildNotifyResponse response) {
                ParentChildNotifyData data = response.getNotifyData();
                Map<String, String> redIds = new HashMap<String, String>();
                List<String> redChildIds = new ArrayList<String>();
                if (data != null && data.getChild_notify() != null) {
                    for (Map.Entry<String, String> entry : data.getChild_notify().entrySet()) {
                        String seen = PreferenceUtils.getString("shared_preferences_set", "grow_child_red_id" + entry.getKey(), "");
                        if (!StringUtils.isEmpty(entry.getValue()) && !StringUtils.isEqual(seen, entry.getValue())) {
                            redIds.put(entry.getKey(), entry.getValue());
                            redChildIds.add(entry.getKey());
                        }
                    }
                }
                ChildSelectListener to = target != null ? target : listener;
                if (to != null) {
                    to.setRedData(redIds, redChildIds);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }

    /** No own parameters: the parent's children (session added by the signing). */
    public static class ChildNotifyRequest implements NetworkRequest {
        @Override
        public ParamMap buildParameter() {
            return new ParamMap();
        }
    }
}
