/*
 * Fetches the ad list and rebuilds the cards on each refresh(). Success passes the server list to
 * show(); failure passes null, which show() treats like an empty list, so a failed load hides the
 * view without any message. show() clears the old cards, then lays the first items out two per row
 * at a fixed width and height and hands each card its item and index.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.ParentMainAdListResponseData;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ParentMainAdListNewInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * The home tab's new ad list: up to four ad cards, two a row; hidden when there are none.
 */
public class ParentMainAdListNewView extends LinearLayout {

    /**
     * Items beyond the fourth are dropped; with three items the second row holds a single card.
     */
    static final int MAX_CARDS = 4;

    public ParentMainAdListNewView(Context context) {
        this(context, null);
    }

    public ParentMainAdListNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Hidden until a non-empty list arrives.
        setVisibility(GONE);
    }

    public void refresh() {
        RequestManager.request(new AdListNewRequest(), new ResponseCallback<ParentMainAdListResponseData>() {
            @Override
            public void onSuccess(ParentMainAdListResponseData response) {
                show(response.getList());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                show(null);
            }
        });
    }

    private void show(List<ParentMainAdListNewInfo> list) {
        // Clearing first makes each refresh replace the cards instead of appending to them.
        removeAllViews();
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Half the screen width after 40 dp of margins: a 1080 px screen at density 3 gives (1080
        // − 120) / 2 = 480 px.
        int width = (DeviceInfo.getScreenWidth() - StringUtils.dip2px(40)) / 2;
        LinearLayout row = null;
        for (int i = 0; i < list.size() && i < MAX_CARDS; i++) {
            // Even indexes open a new row, so items 0 and 1 share the first row and 2 and 3 the
            // second; index 0 always opens one, so row is set before any card is added.
            if (i % 2 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ParentMainAdListNewItemView card = (ParentMainAdListNewItemView) LayoutInflater.from(getContext())
                    .inflate(R.layout.parent_main_ad_list_new_item, row, false);
            // Height is width × 148 / 330 in integer maths, multiplying first so it isn't
            // truncated to 0: 480 px wide gives 215 px tall.
            card.setLayoutParams(new LayoutParams(width, width * 148 / 330));
            // Starts gone before refreshData() receives the item and its index.
            card.setVisibility(GONE);
            row.addView(card);
            card.refreshData(list.get(i), i);
        }
    }

    /** The selected child. */
    public static class AdListNewRequest implements NetworkRequest {
        @Override
        public ParamMap buildParameter() {
            ParamMap params = new ParamMap();
            params.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), true));
            return params;
        }
    }
}
